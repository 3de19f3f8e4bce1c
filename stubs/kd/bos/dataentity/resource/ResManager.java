// Platform stand-in: resource manager, giving the text back untranslated.
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String resourceId, String project, Object... args) {
        return text;
    }
}
