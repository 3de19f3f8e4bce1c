/*
 * Takes a map of string parameters and returns a reply map; the tests pass the keys action and
 * input.
 */
package kd.fi.bcm.service;

import java.util.Map;

public interface FIDMMsService {

    Map<String, Object> execute(Map<String, String> param);
}
