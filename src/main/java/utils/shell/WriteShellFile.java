/*
 * Scans a directory whose subfolders are groups, each holding project folders that contain jar
 * files, and generates deployment shell scripts for every jar it finds. readFile builds one map
 * from each group folder name to a list of "projectFolder,jarName" strings, and every generator
 * walks that same map. For each jar, the generators write a restart script that kills and
 * relaunches it and a stop script that kills it. They also write one aggregate stop script and one
 * aggregate restart script that call those per-jar scripts. The restart generator hands out ports
 * from counters that advance across the whole walk, so the ports a jar gets depend on the map's
 * iteration order.
 */
package utils.shell;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class WriteShellFile {
    /**
     * The scan root and the environment are fixed here. The environment should be one of prod,
     * uat, uat_2, sit or sit_2, because those are the only values the restart generator branches
     * on for Redis, ZooKeeper and datasource arguments.
     */
    public static void main(String[] args) {
        String fileUrl = "c:\\projects\\jars";
        String environment = "uat_2";
        readFile(fileUrl, environment);
    }

    /**
     * Runs the scan and then every generator in turn. Each generator rebuilds its scripts from the
     * map and overwrites earlier output, so a second run fully replaces the generated files rather
     * than adding to them.
     */
    private static void readFile(String fileUrl, String environment) {
        // Keys are group folder names and values are List<String> of "projectFolder,jarName". The
        // generators split each value on the comma, so a folder name that itself contains a comma
        // would shift the jar name into the wrong slot.
        Map groupJarsMap = new HashMap();
        File file = new File(fileUrl);
        // listFiles returns null when the path is missing or not a directory, and the loop below
        // then throws NullPointerException.
        File[] files = file.listFiles();
        List jarsList = new ArrayList();
        List jarsAbsolutePathList = new ArrayList();
        // Only two directory levels are read, group and then project. Files sitting directly in a
        // group folder, and anything deeper than a project folder, are ignored.
        for (File groupDir : files) {
            //c:\projects\jicai\admin
            if (groupDir.isDirectory()) {
                File[] groupFiles = groupDir.listFiles();
                List<String> groupJarsList = new ArrayList<>();
                for (File folderDir : groupFiles) {
                    if (folderDir.isDirectory()) {
                        File[] subFiles = folderDir.listFiles();
                        for (File subFile : subFiles) {
                            // The test looks for ".jar" anywhere in the absolute path after its
                            // first character, rather than checking the file extension.
                            if (subFile.getAbsolutePath().indexOf(".jar") > 0) {
                                // For example, the file admin/order/order-1.0.jar is stored under
                                // key "admin" as "order,order-1.0.jar". The project folder name is
                                // kept so the restart script can build the path
                                // $APP_BASE_PATH/order/order-1.0.jar.
                                groupJarsList.add(folderDir.getName() + "," + subFile.getName());
                                jarsAbsolutePathList.add(subFile.getAbsolutePath());
                                jarsList.add(subFile.getName());
                            }
                        }
                    }
                }
                // A group folder with no matching jars still gets an empty list. The generators
                // then loop over it and produce nothing for that group.
                groupJarsMap.put(groupDir.getName(), groupJarsList);
            }
        }
        // The restart scripts are written before the stop scripts, but neither depends on the
        // other's output. The order only decides which console lines appear first.
        writeShellProjectConfig(groupJarsMap, environment);

        stopServerShell(groupJarsMap, environment);

        batchStopServiceShell(groupJarsMap, environment);

        batchRestartServiceShell(groupJarsMap, environment);
        // The two lists were filled in the same loop, so the nth entry of each refers to the same
        // jar.
        printJars(jarsAbsolutePathList, jarsList);
    }

    /**
     * Prints every absolute jar path first and then every bare project name, as two separate
     * blocks rather than interleaved pairs.
     */
    private static void printJars(List<String> jarsAbsolutePathList, List<String> jarsList) {
        for (String listValue : jarsAbsolutePathList) {
            System.out.println(listValue);
        }
        for (String listValue : jarsList) {
            // Only the exact suffix "-1.0.jar" is stripped. A jar with any other version, such as
            // order-2.0.jar, is printed with its full file name, and the generators name its
            // scripts the same way.
            String value = listValue.replace("-1.0.jar", "");
            System.out.println(value);
        }

    }
    private static void propertiesWrite(Map map, String environment){
        StringBuilder stringBuilder = new StringBuilder();
        for (Object obj : map.entrySet()) {
            Map.Entry entry = (Map.Entry) obj;
            String key = entry.getKey().toString();
            List<String> list = (List) entry.getValue();
            for (String listValue : list) {
                String[] valueSp = listValue.split(",");
                //dirName
                String dirName = valueSp[0];
                //projectName
                String projectName = valueSp[1];
                //value

                String value = projectName.replace("-1.0.jar", "");
                try {
                    String baseUrl = "c://projects//properties//" + key + "/application-";
                    FileUtils.write(new File(baseUrl+value + "_prod.properties"), stringBuilder.toString(), "UTF-8");
                    FileUtils.write(new File(baseUrl+value + "_uat.properties"), stringBuilder.toString(), "UTF-8");
                    FileUtils.write(new File(baseUrl+value + "_uat_2.properties"), stringBuilder.toString(), "UTF-8");
                    FileUtils.write(new File(baseUrl+value + "_sit.properties"), stringBuilder.toString(), "UTF-8");
                    FileUtils.write(new File(baseUrl+value + "_sit_2.properties"), stringBuilder.toString(), "UTF-8");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Concatenates one "sh .../stop/<group>/stop-<name>.sh" line per jar into a single all.sh.
     * Running all.sh on the target host therefore calls each per-jar stop script that
     * stopServerShell writes under the matching group folder.
     */
    private static void batchStopServiceShell(Map map, String environment) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Object obj : map.entrySet()) {
            Map.Entry entry = (Map.Entry) obj;

            String key = entry.getKey().toString();
            List<String> list = (List) entry.getValue();
            for (String listValue : list) {
                System.out.println(key + "====" + listValue);

                String[] valueSp = listValue.split(",");
                //dirName
                String dirName = valueSp[0];
                //projectName
                String projectName = valueSp[1];
                //value

                String value = projectName.replace("-1.0.jar", "");
                System.out.println(key + "====" + value);
                // The path uses the Unix layout of the target host, while the file itself is
                // written to the local Windows tree below. The group and name must match the file
                // names stopServerShell produces for the call to resolve.
                stringBuilder.append("sh /tpsys/applications/projects/shell/stop/" +key+"/stop-"+ value + ".sh");
                stringBuilder.append("\n");

            }
        }
        try {
            // Commons IO creates missing parent directories and overwrites an existing file. An
            // IOException is only printed, so a failed write leaves the run going with no
            // aggregate script.
            FileUtils.write(new File("c://projects//shell//stop//all.sh"), stringBuilder.toString(), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Mirrors the aggregate stop script, but its lines call the per-jar restart scripts that
     * writeShellProjectConfig writes under restart/<group>.
     */
    private static void batchRestartServiceShell(Map map, String environment) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Object obj : map.entrySet()) {
            Map.Entry entry = (Map.Entry) obj;

            String key = entry.getKey().toString();
            List<String> list = (List) entry.getValue();
            for (String listValue : list) {
                System.out.println(key + "====" + listValue);

                String[] valueSp = listValue.split(",");
                //dirName
                String dirName = valueSp[0];
                //projectName
                String projectName = valueSp[1];
                //value

                String value = projectName.replace("-1.0.jar", "");
                System.out.println(key + "====" + value);
                // For key "admin" and name "order", this line reads "sh
                // /tpsys/applications/projects/shell/restart/admin/restart-order.sh".
                stringBuilder.append("sh /tpsys/applications/projects/shell/restart/" +key+"/restart-"+ value + ".sh");
                stringBuilder.append("\n");

            }
        }
        try {
            FileUtils.write(new File("c://projects//shell//restart//all.sh"), stringBuilder.toString(), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes one stop script per jar, at stop/<group>/stop-<name>.sh. Each script is a single
     * pipeline that force-kills every java process whose ps line contains "<environment>-<name>".
     */
    private static void stopServerShell(Map map, String environment) {
        for (Object obj : map.entrySet()) {
            Map.Entry entry = (Map.Entry) obj;

            String key = entry.getKey().toString();
            List<String> list = (List) entry.getValue();
            for (String listValue : list) {
                System.out.println(key + "====" + listValue);

                String[] valueSp = listValue.split(",");
                //dirName
                String dirName = valueSp[0];
                //projectName
                String projectName = valueSp[1];
                //value

                String value = projectName.replace("-1.0.jar", "");
                System.out.println(key + "====" + value);
                // A new builder per jar, so each stop script holds only its own kill line.
                StringBuilder stringBuilder = new StringBuilder();
                // 与restart脚本中 --projetc.name=environment-value 一致
                stringBuilder.append("ps -ef | grep java | grep " + environment + "-" + value + " | awk '{print \"kill -9 \"$2}'|sh\n");
                stringBuilder.append("\n\n");
                try {
                    // Each jar's write is guarded on its own, so one failed file does not stop the
                    // remaining scripts from being generated.
                    FileUtils.write(new File("c://projects//shell//stop//" +key+"/stop-"+ value + ".sh"), stringBuilder.toString(), "UTF-8");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds one restart script per jar. The address, jmx and motan counters advance once per jar
     * across all groups, so every jar in a run gets distinct values. For example, the first jar
     * visited gets 3000, 4000 and 5000, and the second gets 3001, 4001 and 5001. Web ports instead
     * advance per group from each group's own start value.
     */
    private static void writeShellProjectConfig(Map map, String environment) {
        //address端口
        Integer addressPort = 3000;
        //jmx端口
        Integer jmxPort = 4000;
        //motan端口
        Integer motanPort = 5000;
        // 集采web起始端口
        Integer startjicaiWebPort = 5500;
        // 管理web起始端口
        Integer startadminWebPort = 5600;
        // itaiping起始端口
        Integer startitaipingWebPort = 5620;
        // marketing起始端口
        Integer startmarketingWebPort = 5640;
        // neiqin起始端口
        Integer startneiqinWebPort = 5680;
        // common起始端口
        Integer startcommonWebPort = 5700;
        // score起始端口
        Integer startscoreWebPort = 5720;
        //服务(service,wanoutside)中起始端口
        Integer startServicePort = 7000;
        // HashMap iteration order is not the folder order, and listFiles order is unspecified.
        // Adding or removing a jar can therefore shift the ports every other jar receives on the
        // next run.
        for (Object obj : map.entrySet()) {
            Map.Entry entry = (Map.Entry) obj;

            String key = entry.getKey().toString();
            List<String> list = (List) entry.getValue();
            for (String listValue : list) {
                System.out.println(key + "====" + listValue);

                // valueSp[0] is the project folder and valueSp[1] is the jar file name, as packed
                // in readFile.
                String[] valueSp = listValue.split(",");
                //dirName
                String dirName = valueSp[0];
                //projectName
                String projectName = valueSp[1];
                //value

                String value = projectName.replace("-1.0.jar", "");
                System.out.println(key + "====" + value);
                StringBuilder stringBuilder = new StringBuilder();
                // The script sources app_env.sh from its own restart folder. It then uses
                // $APP_BASE_PATH, $APP_LOGS_PATH and $APP_LOGS_PATH_DUMP, which it never sets
                // itself.
                stringBuilder.append("#!/bin/sh\n");
                stringBuilder.append("\n");
                stringBuilder.append("SH_DIR=/tpsys/applications/projects/shell/restart/" +key+ "\n");
                stringBuilder.append(". $SH_DIR/app_env.sh\n");
                stringBuilder.append("\n\n");
                // This is the same kill pipeline the stop script uses, so restarting first removes
                // any running copy of the same jar before launching a new one.
                stringBuilder.append("ps -ef | grep java | grep " + environment + "-" + value + " | awk '{print \"kill -9 \"$2}'|sh\n");
                stringBuilder.append("\n\n");
                // The debug agent listens on the per-jar address port, bound to the loopback
                // interface only, and suspend=n lets the application start without waiting for a
                // debugger.
                String shell = "nohup java -server -Xdebug -Xnoagent -XX:+HeapDumpOnOutOfMemoryError -XX:HeapDumpPath=$APP_LOGS_PATH_DUMP -Djava.compiler=NONE -Xrunjdwp:transport=dt_socket,server=y,suspend=n,address=127.0.0.1:" + addressPort;
                // Only "prod" gets the larger heap; every other environment string, including
                // unknown ones, gets 256M to 512M.
                if ("prod".equals(environment)) {
                    shell = shell + " -Xms512M -Xmx1024M ";
                } else {
                    shell = shell + " -Xms256M -Xmx512M ";
                }
                shell = shell + "  -jar -Dcom.sun.management.jmxremote -Dcom.sun.management.jmxremote.host=127.0.0.1 -Dcom.sun.management.jmxremote.authenticate=false -Dcom.sun.management.jmxremote.ssl=false -Dcom.sun.management.jmxremote.port=" + jmxPort;

                // -jar is placed earlier in the line, so the JMX -D options after it still count
                // as JVM options. This path is the actual jar argument, and everything appended
                // later is passed to the application.
                shell = shell + " $APP_BASE_PATH/" + dirName + "/" + projectName;


                //分配 端口port (--server.port)
                if (!key.equals("service") && !key.equals("wanoutside")) {
                    // Only the group names listed here get a --server.port. Any other group name
                    // that is not "service" or "wanoutside" falls through every branch and is
                    // launched without one. For example, the third jicai jar visited gets 5502.
                    if (key.equals("jicai")) {
                        shell = shell + "  --server.port=" + startjicaiWebPort;
                        startjicaiWebPort++;
                    } else if (key.equals("admin")) {
                        shell = shell + "  --server.port=" + startadminWebPort;
                        startadminWebPort++;
                    } else if (key.equals("itaiping")) {
                        shell = shell + "  --server.port=" + startitaipingWebPort;
                        startitaipingWebPort++;
                    } else if (key.equals("marketing")) {
                        shell = shell + "  --server.port=" + startmarketingWebPort;
                        startmarketingWebPort++;
                    } else if (key.equals("score")) {
                        shell = shell + "  --server.port=" + startscoreWebPort;
                        startscoreWebPort++;
                    } else if (key.equals("neiqin")) {
                        shell = shell + "  --server.port=" + startneiqinWebPort;
                        startneiqinWebPort++;
                    } else if (key.equals("commonweb")) {
                        shell = shell + "  --server.port=" + startcommonWebPort;
                        startcommonWebPort++;
                    }
                } else {
                    // service and wanoutside share a single counter starting at 7000, so their
                    // jars are numbered consecutively across both groups.
                    shell = shell + "  --server.port=" + startServicePort;
                    startServicePort++;
                }
                shell = shell + "  --spring.jpa.hibernate.ddl-auto=none";
                shell = shell + "  --context.commonstatic=/commonstatic";

                // For environment "uat_2" and name "order", this line reads
                // --spring.profiles.active=uat_2,readPassword,order_uat_2, which adds a
                // per-project profile on top of the environment profile.
                shell = shell + "  --spring.profiles.active=" + environment + ",readPassword"+","+value+"_"+environment;

                // The druid pool maximum is 30 for prod and 10 for every other environment.
                if ("prod".equals(environment)) {
                    shell = shell + "  --spring.datasource.druid.max-active=30  ";
                }
                else{
                    shell = shell + "  --spring.datasource.druid.max-active=10  ";
                }

                shell = shell + "  --spring.datasource.druid.filters=config --spring.datasource.druid.web-stat-filter.enabled=false --spring.datasource.druid.stat-view-servlet.enabled=false";

                shell = shell + "  --management.context-path=/itmanage ";

                if ("prod".equals(environment)) {
                    shell = shell + "  --spring.boot.admin.url=http://10.4.233.155:9892 ";
                }

                // redis sentinel
                if ("prod".equals(environment)) {
                    //生产
                    shell = shell + "  --spring.redis.sentinel.master=mymaster";
                    shell = shell + "  --spring.redis.sentinel.nodes=10.4.233.138:26379,10.4.233.177:26379,10.4.233.178:26379";
                    shell = shell + "  --spring.redis.password=PROD_REDIS_PASSWORD";
                } else {
                    shell = shell + "  --spring.redis.sentinel.master=mymaster";
                    shell = shell + "  --spring.redis.sentinel.nodes=10.1.14.17:26379,10.1.14.18:26379,10.1.14.19:26379";
                    shell = shell + "  --spring.redis.password=REDIS_PASSWORD";
                }

                // redis database 按环境和项目分组分配
                if ("prod".equals(environment)) {
                    // prod and uat use identical database numbers. In each environment, commonweb
                    // shares jicai's number, and any group not named falls back to that
                    // environment's last value. An environment outside the five listed gets no
                    // database argument at all.
                    if (key.equals("admin")) {
                        shell = shell + "  --spring.redis.database=27";
                    } else if (key.equals("itaiping")) {
                        shell = shell + "  --spring.redis.database=22";
                    } else if (key.equals("jicai")) {
                        shell = shell + "  --spring.redis.database=20";
                    } else if (key.equals("marketing")) {
                        shell = shell + "  --spring.redis.database=23";
                    } else if (key.equals("score")) {
                        shell = shell + "  --spring.redis.database=21";
                    } else if (key.equals("neiqin")) {
                        shell = shell + "  --spring.redis.database=24";
                    } else if (key.equals("commonweb")) {
                        shell = shell + "  --spring.redis.database=20";
                    }else {
                        shell = shell + "  --spring.redis.database=26";
                    }
                } else if("uat".equals(environment)) {
                    if (key.equals("admin")) {
                        shell = shell + "  --spring.redis.database=27";
                    } else if (key.equals("itaiping")) {
                        shell = shell + "  --spring.redis.database=22";
                    } else if (key.equals("jicai")) {
                        shell = shell + "  --spring.redis.database=20";
                    } else if (key.equals("marketing")) {
                        shell = shell + "  --spring.redis.database=23";
                    } else if (key.equals("score")) {
                        shell = shell + "  --spring.redis.database=21";
                    } else if (key.equals("neiqin")) {
                        shell = shell + "  --spring.redis.database=24";
                    } else if (key.equals("commonweb")) {
                        shell = shell + "  --spring.redis.database=20";
                    }else {
                        shell = shell + "  --spring.redis.database=26";
                    }


                }
                else if("uat_2".equals(environment)) {
                    // For uat_2, admin gets 28, jicai and commonweb get 30, and service or any
                    // other unlisted group gets 35.
                    if (key.equals("admin")) {
                        shell = shell + "  --spring.redis.database=28";
                    } else if (key.equals("itaiping")) {
                        shell = shell + "  --spring.redis.database=29";
                    } else if (key.equals("jicai")) {
                        shell = shell + "  --spring.redis.database=30";
                    } else if (key.equals("marketing")) {
                        shell = shell + "  --spring.redis.database=31";
                    } else if (key.equals("score")) {
                        shell = shell + "  --spring.redis.database=32";
                    } else if (key.equals("neiqin")) {
                        shell = shell + "  --spring.redis.database=33";
                    } else if (key.equals("commonweb")) {
                        shell = shell + "  --spring.redis.database=30";
                    }else {
                        shell = shell + "  --spring.redis.database=35";
                    }


                }else if("sit".equals(environment)){
                    if (key.equals("admin")) {
                        shell = shell + "  --spring.redis.database=36";
                    } else if (key.equals("itaiping")) {
                        shell = shell + "  --spring.redis.database=37";
                    } else if (key.equals("jicai")) {
                        shell = shell + "  --spring.redis.database=38";
                    } else if (key.equals("marketing")) {
                        shell = shell + "  --spring.redis.database=39";
                    } else if (key.equals("score")) {
                        shell = shell + "  --spring.redis.database=40";
                    } else if (key.equals("neiqin")) {
                        shell = shell + "  --spring.redis.database=41";
                    } else if (key.equals("commonweb")) {
                        shell = shell + "  --spring.redis.database=38";
                    }else {
                        shell = shell + "  --spring.redis.database=43";
                    }

                }else if("sit_2".equals(environment)){
                    if (key.equals("admin")) {
                        shell = shell + "  --spring.redis.database=44";
                    } else if (key.equals("itaiping")) {
                        shell = shell + "  --spring.redis.database=45";
                    } else if (key.equals("jicai")) {
                        shell = shell + "  --spring.redis.database=46";
                    } else if (key.equals("marketing")) {
                        shell = shell + "  --spring.redis.database=47";
                    } else if (key.equals("score")) {
                        shell = shell + "  --spring.redis.database=48";
                    } else if (key.equals("neiqin")) {
                        shell = shell + "  --spring.redis.database=49";
                    } else if (key.equals("commonweb")) {
                        shell = shell + "  --spring.redis.database=46";
                    }else {
                        shell = shell + "  --spring.redis.database=51";
                    }

                }

                // 分配 motan端口
                shell = shell + "  --motan.export.port=" + motanPort;
                // The motan export port printed just before this comes from the shared per-jar
                // counter, so no two jars in a run export on the same port.
                shell = shell + "  --motan.server.maxWorkerThread=800    ";

                // Each known environment selects its own ZooKeeper registry; an unknown
                // environment gets none. uat_2 and sit_2 also override the datasource username and
                // password here.
                if ("prod".equals(environment)) {
                    shell = shell + "  --motan.zookeeper.host=10.4.233.88:2185,10.4.233.89:2185,10.4.233.155:2185";
                }
                else if("uat".equals(environment)){
                    shell = shell + "  --motan.zookeeper.host=10.1.118.169:2185";

                }
                else if("uat_2".equals(environment)){
                    shell = shell + "  --motan.zookeeper.host=10.1.117.37:2185";
                    shell = shell + "  --spring.datasource.username=b2b2e_jicai_sit2 --spring.datasource.password=DATASOURCE_PASSWORD ";

                }
                else if("sit".equals(environment)){
                    shell = shell + "  --motan.zookeeper.host=10.1.118.46:2185";

                }else if("sit_2".equals(environment)){
                    shell = shell + "  --motan.zookeeper.host=10.1.118.47:2185";
                    shell = shell + "  --spring.datasource.username=b2b2e_jicai_sit2 --spring.datasource.password=DATASOURCE_PASSWORD ";

                }

                // Only prod sets an explicit datasource URL. The other environments rely on
                // whatever their active profiles supply.
                if ("prod".equals(environment)) {

                    shell = shell + "  --spring.datasource.url=\"jdbc:oracle:thin:@(DESCRIPTION = (ADDRESS = (PROTOCOL = TCP)(HOST = 203.0.113.130)(PORT = 1521))(ADDRESS = (PROTOCOL = TCP)(HOST = 10.4.235.132)(PORT = 1521))(ADDRESS = (PROTOCOL = TCP)(HOST = 10.4.235.136)(PORT = 1521))(LOAD_BALANCE = yes)(CONNECT_DATA = (SERVER = DEDICATED)(SERVICE_NAME = tpes)(FAILOVER_MODE = (TYPE = SELECT)(METHOD = BASIC)(RETRIES = 180)(DELAY = 5))))\"";
                }


                // The value "<environment>-<name>" is what both kill pipelines grep for. Changing
                // it on either side means stop and restart no longer find the running process.
                shell = shell + "  --projetc.name=" + environment + "-" + value;

                // The process is detached with nohup and a trailing &, and its stdout and stderr
                // are appended to a per-project log. The script therefore returns immediately
                // after the launch.
                shell = shell + " >> $APP_LOGS_PATH/" + value + ".log 2>&1 &\n";
                stringBuilder.append(shell);
                // These two lines are written into the script as shell comments, so they take no
                // effect unless someone uncomments them on the host.
                stringBuilder.append("# sleep 1\n");
                stringBuilder.append("#tail -f  $APP_LOGS_PATH/"+value+".log\n");
                stringBuilder.append("\n");
                try {
                    // Written to restart/<group>/restart-<name>.sh, which is exactly the path the
                    // aggregate restart script calls.
                    FileUtils.write(new File("c://projects//shell//restart//" +key+"/restart-"+ value + ".sh"), stringBuilder.toString(), "UTF-8");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The counters advance only after the script is built, so the current jar keeps
                // the values already written into it. They are never reset between groups.
                addressPort++;
                jmxPort++;
                motanPort++;

            }
        }
    }
}
