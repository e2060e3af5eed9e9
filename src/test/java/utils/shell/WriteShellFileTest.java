/*
 * Tests WriteShellFile by building a small jar tree on disk, running the generator, and then
 * reading the stop, restart and all.sh scripts it writes under the shell folder. Before each test
 * both folders are deleted and the jar tree is rebuilt, so every test sees only the scripts from
 * its own run. Tests either call main with no arguments or call the private readFile through
 * reflection to choose an environment. The restart, read and number helpers turn each script into
 * text and pull single numeric options out of it for comparison.
 */
package utils.shell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs in Surefire's working folder target/scratch, where the program's paths are plain folders. */
class WriteShellFileTest {
    /**
     * Root the generator walks as group/folder/jar; it names the same place as the backslash
     * string passed to readFile in run.
     */
    private static final File JARS = new File("c:\\projects\\jars");
    /**
     * Output root; every helper reads scripts relative to it.
     */
    private static final File SHELL = new File("c:/projects/shell");
    /**
     * Each entry is group/folder/file, and its index matches the same index in GROUP_AND_NAME.
     */
    private static final String[] JAR_PATHS = {"jicai/mall-web/mall-web-1.0.jar", "jicai/order-web/order-web-1.0.jar",
            "service/user/user-service-1.0.jar", "admin/admin-web/admin-web-1.0.jar"};
    /**
     * Service name is the jar's folder, so "jicai/mall-web/mall-web-1.0.jar" gives group "jicai"
     * and name "mall-web".
     */
    private static final String[][] GROUP_AND_NAME = {{"jicai", "mall-web"}, {"jicai", "order-web"},
            {"service", "user-service"}, {"admin", "admin-web"}};

    @BeforeEach
    void makeJarFolder() throws IOException {
        // Deleting the output as well keeps scripts from an earlier test out of the exact file-set
        // check in skipsFilesThatAreNotJarsAtEveryLevel.
        FileUtils.deleteDirectory(JARS);
        FileUtils.deleteDirectory(SHELL);
        for (String jar : JAR_PATHS) {
            // touch creates the missing parent folders, so each jar gets its group and service
            // folders.
            FileUtils.touch(new File(JARS, jar));
        }
        // strays at each level of the walk
        FileUtils.touch(new File(JARS, "readme.txt"));
        FileUtils.touch(new File(JARS, "jicai/build.log"));
        FileUtils.touch(new File(JARS, "jicai/mall-web/notes.txt"));
    }

    @Test
    void writesRestartScriptPerJar() throws IOException {
        // With no arguments, the assertions below expect the uat_2 profile and the /tpsys script
        // paths.
        WriteShellFile.main(new String[0]);
        // Collecting into sets collapses repeats, so a four-element result proves each of the four
        // jars got its own port.
        Set<Integer> debugPorts = new HashSet<>(), jmxPorts = new HashSet<>(), motanPorts = new HashSet<>();
        Map<String, Set<Integer>> serverPorts = new HashMap<>(), databases = new HashMap<>();
        for (int i = 0; i < JAR_PATHS.length; i++) {
            String[] jar = GROUP_AND_NAME[i];
            String name = jar[1];
            String script = restart(jar[0], name);
            assertTrue(script.startsWith("#!/bin/sh\n\nSH_DIR=/tpsys/applications/projects/shell/restart/" + jar[0] + "\n"), script);
            // the jar's folder and file below its group
            assertTrue(script.contains(" $APP_BASE_PATH/" + JAR_PATHS[i].substring(jar[0].length() + 1) + " "), script);
            assertTrue(script.contains("--spring.profiles.active=uat_2,readPassword," + name + "_uat_2 "), script);
            assertTrue(script.contains("--projetc.name=uat_2-" + name + " >> $APP_LOGS_PATH/" + name + ".log"), script);
            assertTrue(script.contains("-Xms256M -Xmx512M"), script);
            // debugger and JMX listen on the server's loopback only
            assertTrue(script.contains(" -Dcom.sun.management.jmxremote.host=127.0.0.1 "), script);
            // Only the first number after each key is read; see number.
            debugPorts.add(number(script, ",address=127.0.0.1:"));
            jmxPorts.add(number(script, "jmxremote.port="));
            motanPorts.add(number(script, "--motan.export.port="));
            // Server ports and Redis databases are grouped by group, because they are assigned per
            // group rather than globally.
            serverPorts.computeIfAbsent(jar[0], group -> new HashSet<>()).add(number(script, "--server.port="));
            databases.computeIfAbsent(jar[0], group -> new HashSet<>()).add(number(script, "--spring.redis.database="));
        }
        // Only membership is checked, so the order in which jars are visited may differ.
        assertEquals(Set.of(3000, 3001, 3002, 3003), debugPorts);
        assertEquals(Set.of(4000, 4001, 4002, 4003), jmxPorts);
        assertEquals(Set.of(5000, 5001, 5002, 5003), motanPorts);
        // jicai's two jars take consecutive server ports 5500 and 5501, while each other group has
        // one jar and one port.
        assertEquals(Map.of("jicai", Set.of(5500, 5501), "admin", Set.of(5600), "service", Set.of(7000)), serverPorts);
        // Every jar in a group shares one database, so each group's set holds a single value.
        assertEquals(Map.of("jicai", Set.of(30), "admin", Set.of(28), "service", Set.of(35)), databases);
    }

    @Test
    void writesStopScriptPerJar() throws IOException {
        WriteShellFile.main(new String[0]);
        for (String[] jar : GROUP_AND_NAME) {
            // The expected text includes the trailing blank lines exactly.
            assertEquals("ps -ef | grep java | grep uat_2-" + jar[1] + " | awk '{print \"kill -9 \"$2}'|sh\n\n\n",
                    read("stop/" + jar[0] + "/stop-" + jar[1] + ".sh"));
        }
    }

    @Test
    void writesAllScriptsWithOneLinePerJar() throws IOException {
        WriteShellFile.main(new String[0]);
        for (String kind : new String[] {"stop", "restart"}) {
            Set<String> expected = Arrays.stream(GROUP_AND_NAME).map(jar -> "sh /tpsys/applications/projects/shell/"
                    + kind + "/" + jar[0] + "/" + kind + "-" + jar[1] + ".sh").collect(Collectors.toSet());
            String[] lines = read(kind + "/all.sh").split("\n");
            // The count is checked separately because comparing as a set would hide a duplicated
            // line; split drops a final trailing newline.
            assertEquals(4, lines.length);
            assertEquals(expected, new HashSet<>(Arrays.asList(lines)));
        }
    }

    @Test
    void printsJarPathsAndServiceNames() {
        // The real stream is kept and restored in finally, so a failing main still leaves
        // System.out working for later tests.
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            WriteShellFile.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // \R matches any line break, so the check holds whichever separator println emits.
        Set<String> lines = new HashSet<>(Arrays.asList(bytes.toString().split("\\R")));
        for (int i = 0; i < JAR_PATHS.length; i++) {
            assertTrue(lines.contains(new File(JARS, JAR_PATHS[i]).getAbsolutePath()), JAR_PATHS[i]);
            assertTrue(lines.contains(GROUP_AND_NAME[i][1]), GROUP_AND_NAME[i][1]);
        }
    }

    @Test
    void skipsFilesThatAreNotJarsAtEveryLevel() throws Exception {
        run("uat_2");
        // Passing null extensions with recursion on lists every file at every depth, not just
        // scripts.
        Set<String> written = FileUtils.listFiles(SHELL, null, true).stream()
                .map(file -> SHELL.toPath().relativize(file.toPath()).toString()).collect(Collectors.toCollection(TreeSet::new));
        Set<String> expected = new TreeSet<>(Set.of("stop/all.sh", "restart/all.sh"));
        for (String[] jar : GROUP_AND_NAME) {
            expected.add("stop/" + jar[0] + "/stop-" + jar[1] + ".sh");
            expected.add("restart/" + jar[0] + "/restart-" + jar[1] + ".sh");
        }
        // Exact equality means no script may be written for readme.txt, build.log or notes.txt.
        assertEquals(expected, written);
    }

    @Test
    void prodGetsItsOwnHeapServersAndDatabases() throws Exception {
        // Runs readFile directly so the environment can be set to prod instead of main's default.
        run("prod");
        String jicai = restart("jicai", "mall-web");
        assertTrue(jicai.contains(" -Xms512M -Xmx1024M "), jicai);
        assertTrue(jicai.contains("--spring.boot.admin.url=http://10.4.233.155:9892 "), jicai);
        assertTrue(jicai.contains("--spring.redis.sentinel.nodes=10.4.233.138:26379,10.4.233.177:26379,10.4.233.178:26379 "), jicai);
        assertTrue(jicai.contains("--spring.redis.password=PROD_REDIS_PASSWORD "), jicai);
        assertTrue(jicai.contains("--spring.datasource.druid.max-active=30 "), jicai);
        assertTrue(jicai.contains("--motan.zookeeper.host=10.4.233.88:2185,10.4.233.89:2185,10.4.233.155:2185 "), jicai);
        assertTrue(jicai.contains("--spring.datasource.url=\"jdbc:oracle:thin:@(DESCRIPTION = "), jicai);
        assertTrue(jicai.contains("--spring.profiles.active=prod,readPassword,mall-web_prod "), jicai);
        // The sit2 datasource user must not appear in prod.
        assertFalse(jicai.contains("b2b2e_jicai_sit2"), jicai);
        // Each group gets a prod-specific database: jicai 20, admin 27, service 26.
        assertEquals(20, number(jicai, "--spring.redis.database="));
        assertEquals(27, number(restart("admin", "admin-web"), "--spring.redis.database="));
        assertEquals(26, number(restart("service", "user-service"), "--spring.redis.database="));
        // The stop script's grep pattern carries the environment prefix, so prod scripts match
        // only prod processes.
        assertEquals("ps -ef | grep java | grep prod-admin-web | awk '{print \"kill -9 \"$2}'|sh\n\n\n",
                read("stop/admin/stop-admin-web.sh"));
    }

    @Test
    void testEnvironmentsGetTheirDatabasesAndZookeeper() throws Exception {
        // environment, jicai / admin / service database, zookeeper, whether the sit2 datasource user is set
        Object[][] environments = {{"uat", 20, 27, 26, "10.1.118.169:2185", false},
                {"sit", 38, 36, 43, "10.1.118.46:2185", false}, {"sit_2", 46, 44, 51, "10.1.118.47:2185", true}};
        // Each iteration runs without a fresh setup, so the assertions read whatever the latest
        // run wrote.
        for (Object[] environment : environments) {
            run((String) environment[0]);
            String jicai = restart("jicai", "mall-web");
            assertEquals(environment[1], number(jicai, "--spring.redis.database="), jicai);
            assertEquals(environment[2], number(restart("admin", "admin-web"), "--spring.redis.database="));
            assertEquals(environment[3], number(restart("service", "user-service"), "--spring.redis.database="));
            assertTrue(jicai.contains("--motan.zookeeper.host=" + environment[4] + " "), jicai);
            // The boolean column is compared with contains, so sit_2 must include the user and the
            // others must not.
            assertEquals(environment[5], jicai.contains("--spring.datasource.username=b2b2e_jicai_sit2 "), jicai);
            assertTrue(jicai.contains(" -Xms256M -Xmx512M "), jicai);
            assertTrue(jicai.contains("--spring.datasource.druid.max-active=10 "), jicai);
            assertTrue(jicai.contains("--spring.redis.sentinel.nodes=10.1.14.17:26379,10.1.14.18:26379,10.1.14.19:26379 "), jicai);
            assertFalse(jicai.contains("--spring.boot.admin.url="), jicai);
            assertFalse(jicai.contains("jdbc:oracle"), jicai);
        }
    }

    /**
     * readFile is private and static, so it is invoked with a null receiver after setAccessible; a
     * failure inside it surfaces as InvocationTargetException.
     */
    private static void run(String environment) throws Exception {
        Method readFile = WriteShellFile.class.getDeclaredMethod("readFile", String.class, String.class);
        readFile.setAccessible(true);
        readFile.invoke(null, "c:\\projects\\jars", environment);
    }

    private static String restart(String group, String name) throws IOException {
        return read("restart/" + group + "/restart-" + name + ".sh");
    }

    private static String read(String script) throws IOException {
        return Files.readString(new File(SHELL, script).toPath());
    }

    /**
     * Pattern.quote makes the dots and equals signs in the key literal, and the first run of
     * digits after the key is returned; a missing key fails the test with the script in the
     * message.
     */
    private static int number(String script, String key) {
        Matcher matcher = Pattern.compile(Pattern.quote(key) + "(\\d+)").matcher(script);
        assertTrue(matcher.find(), key + " in " + script);
        return Integer.parseInt(matcher.group(1));
    }
}
