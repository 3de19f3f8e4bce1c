// Platform stand-in: service host; runs action args[0] on the JSON from stdin, prints the reply.
package host;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.ImmutableMap;

import java.util.Scanner;

import kd.fi.bcm.service.FIDMMsServiceImpl;

public class ServiceHost {

    public static void main(String[] args) {
        Scanner in = new Scanner(System.in, "UTF-8").useDelimiter("\\A");
        System.out.println(JSON.toJSONString(new FIDMMsServiceImpl().execute(
                ImmutableMap.of("action", args[0], "input", in.next()))));
    }
}
