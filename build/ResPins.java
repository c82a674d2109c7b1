/*
 * Keeps aapt's resource numbers in line with a hand-written R.java, in one of two modes chosen by
 * the first argument. Both modes use read, which maps type/name keys to lower-cased hex ids. "pin"
 * walks the resource directory to find which R.java entries really exist there. It then writes
 * values/public.xml with a public entry for each one, plus an id item for each referenced view id.
 * "check" compares aapt's R.java with the hand-written one and exits with status 1 on any clash.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build tool, run by pom.xml with Java's single-file launcher.
 * "pin R.java resDir": writes resDir/values/public.xml, pinning every resource of resDir to the
 * number that the hand-written R.java gives it, and defining the pinned ids.
 * "check R.java aaptR.java": fails when aapt gave a resource of R.java another number.
 */
public class ResPins {
    /**
     * Only hex literals written on a single line match; group 2 is the id as written.
     */
    static final Pattern FIELD = Pattern.compile("public static final int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+);");
    static final Pattern CLASS = Pattern.compile("public static final class (\\w+)");

    /** type/name -> id, read from an R.java. */
    static Map<String, String> read(Path r) throws IOException {
        Map<String, String> ids = new LinkedHashMap<>();
        String type = null;
        for (String line : Files.readAllLines(r)) {
            Matcher c = CLASS.matcher(line);
            // The latest class header sets the type for the fields below it, so a field app_name
            // inside class string gets the key string/app_name; fields before any header are
            // dropped.
            if (c.find()) type = c.group(1);
            Matcher f = FIELD.matcher(line);
            // Lower-casing makes 0x7F0A0001 and 0x7f0a0001 compare equal in check.
            if (f.find() && type != null) ids.put(type + "/" + f.group(1), f.group(2).toLowerCase());
        }
        return ids;
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> ids = read(Paths.get(args[1]));
        if (args[0].equals("check")) {
            Map<String, String> made = read(Paths.get(args[2]));
            int bad = 0;
            for (Map.Entry<String, String> e : made.entrySet()) {
                String want = ids.get(e.getKey());
                // Keys that only aapt's file has (want is null) are skipped; only a differing
                // number counts as bad.
                if (want != null && !want.equals(e.getValue())) {
                    System.err.println("aapt numbered " + e.getKey() + " " + e.getValue() + ", R.java says " + want);
                    bad++;
                }
            }
            if (bad > 0) System.exit(1);
            return;
        }
        Path res = Paths.get(args[2]);
        StringBuilder files = new StringBuilder(), values = new StringBuilder();
        try (Stream<Path> all = Files.walk(res)) {
            for (Path p : (Iterable<Path>) all.filter(Files::isRegularFile)::iterator) {
                // The folder name up to its first dash is the type, so drawable-hdpi/icon.png is
                // filed as drawable/icon and values-v21 files join the values text.
                String dir = p.getParent().getFileName().toString().split("-")[0];
                String name = p.getFileName().toString().replaceFirst("\\..*$", "");
                String text = new String(Files.readAllBytes(p), "UTF-8");
                if (dir.equals("values")) values.append(text);
                else files.append(" ").append(dir).append("/").append(name).append(" ").append(text);
            }
        }
        String vals = values.toString(), used = files.toString() + vals;
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (Map.Entry<String, String> e : ids.entrySet()) {
            String type = e.getKey().split("/")[0], name = e.getKey().split("/")[1];
            // A style field Theme_Dark is searched for, and pinned, as Theme.Dark.
            String resName = type.equals("style") ? name.replace('_', '.') : name;
            boolean exists;
            if (type.equals("id")) {
                // The \b keeps the name title from matching @id/title_bar; both @id/ and @+id/
                // references count.
                exists = Pattern.compile("@\\+?id/" + name + "\\b").matcher(used).find();
                if (exists) out.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
            } else if (type.equals("color") || type.equals("string") || type.equals("style")
                    || type.equals("dimen") || type.equals("array")) {
                exists = Pattern.compile("<(" + type + "|string-array|integer-array) name=\"" + Pattern.quote(resName) + "\"").matcher(vals).find();
            } else {
                // File resources need the padded " type/name " key built during the walk; the
                // spaces keep icon from matching icon_big.
                exists = files.indexOf(" " + type + "/" + name + " ") >= 0;
            }
            if (exists) out.append("  <public type=\"").append(type).append("\" name=\"").append(resName)
                    .append("\" id=\"").append(e.getValue()).append("\"/>\n");
        }
        Files.createDirectories(res.resolve("values"));
        Files.write(res.resolve("values/public.xml"), out.append("</resources>\n").toString().getBytes("UTF-8"));
    }
}
