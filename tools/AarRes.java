/*
 * Turns the AARs in target/aar into inputs for a plain javac and Robolectric build. A stamp of the
 * sorted AAR file names decides whether their classes, res and R.txt are unpacked again; assets
 * and each library's package are read on every run. One aapt run over the app's res and the
 * libraries' res produces the app's R, the resource apk and a merged R.txt. Each library's R then
 * takes its ids from that merged R.txt, so library and app constants hold the same numbers.
 * BuildConfig and Robolectric's properties follow, and the stamp is written last, so a run that
 * fails before that point unpacks everything again next time.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The build's own Android step, run by Maven (exec-maven-plugin) with the JDK alone:
 * unpacks the AARs that maven-dependency-plugin copied to target/aar (classes into target/classes),
 * copies their res/ with the rewrites that Debian's aapt v1 needs, runs aapt over the app's res and
 * theirs, and writes com.telreno.R, each library's R, BuildConfig, the resource apk and Robolectric's
 * com/android/tools/test_config.properties.
 *
 * Arguments: basedir applicationId log baseUrl
 */
public class AarRes {
    /**
     * Passed to aapt with -I so that android: attributes and framework styles resolve.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        // Arguments are read by position; a missing one throws ArrayIndexOutOfBoundsException
        // before anything is written.
        String appId = args[1], log = args[2], baseUrl = args[3];
        Path aarDir = target.resolve("aar"), classes = target.resolve("classes"),
                libRes = target.resolve("lib-res"), gen = target.resolve("generated-sources/android");
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarDir)) {
            // Sorting keeps the same order on every run for the stamp, for the -S folders and for
            // which jar or asset file overwrites another.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        String stamp = aars.stream().map(p -> p.getFileName().toString()).collect(Collectors.joining("\n"));
        Path stampFile = target.resolve("aar.stamp");
        // True on the first run and whenever an AAR file is added, removed or renamed; a file that
        // changes under the same name does not count.
        boolean fresh = !Files.exists(stampFile) || !Files.readString(stampFile).equals(stamp);
        Map<String, Path> libRTxt = new TreeMap<>();
        List<Path> resDirs = new ArrayList<>();
        // All of target/classes is cleared, not only the unpacked library classes;
        // test_config.properties is written again on every run, so it comes back after such a
        // wipe.
        if (fresh) { deleteTree(libRes); deleteTree(classes); }
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = libRes.resolve(name);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                // Found by a regex over the manifest text; an AAR with no manifest or no package
                // attribute gets no R of its own.
                String pkg = null;
                ZipEntry man = zip.getEntry("AndroidManifest.xml");
                if (man != null) {
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(zip, man));
                    if (m.find()) pkg = m.group(1);
                }
                // When not fresh, the earlier copies under lib-res are reused, which is why
                // resDirs and libRTxt are rebuilt from disk on every run.
                if (fresh) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String n = e.getName();
                        if (e.isDirectory()) continue;
                        // classes.jar and any jars under libs/ go straight into target/classes;
                        // when two jars hold the same class, the one unpacked last stays.
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            unzipJar(zip.getInputStream(e), classes);
                        } else if (n.startsWith("res/") && keepResFolder(n)) {
                            Path f = out.resolve(n);
                            Files.createDirectories(f.getParent());
                            Files.write(f, zip.getInputStream(e).readAllBytes());
                        } else if (n.equals("R.txt")) {
                            Files.createDirectories(out);
                            Files.write(out.resolve("R.txt"), zip.getInputStream(e).readAllBytes());
                        }
                    }
                    // The rewrite is done in place once, right after unpacking, so later runs see
                    // files that are already rewritten.
                    if (Files.isDirectory(out.resolve("res"))) rewriteRes(out.resolve("res"));
                }
                // Their assets (libphonenumber's metadata) go into one folder that aapt packs.
                for (ZipEntry e : Collections.list(zip.entries())) {
                    // Assets are copied on every run, fresh or not; when two AARs share an asset
                    // path, the later AAR's file stays.
                    if (e.isDirectory() || !e.getName().startsWith("assets/")) continue;
                    Files.createDirectories(libRes.resolve(e.getName()).getParent());
                    Files.write(libRes.resolve(e.getName()), zip.getInputStream(e).readAllBytes());
                }
                if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res"));
                if (pkg != null && Files.exists(out.resolve("R.txt"))) libRTxt.put(pkg, out.resolve("R.txt"));
            }
        }
        // The app's resources and the libraries'.
        deleteTree(gen);
        Files.createDirectories(gen);
        // aapt takes the first -S folder that holds a resource, so the app's own res, listed
        // first, wins over any library's. -m with -J writes the app's R.java under gen.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(libRes.resolve("assets"))) { cmd.add("-A"); cmd.add(libRes.resolve("assets").toString()); }
        cmd.addAll(List.of("-I", FRAMEWORK, "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--output-text-symbols", target.toString()));
        // inheritIO sends aapt's output to the Maven log; a non-zero exit stops the run before any
        // library R or BuildConfig is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Map<String, String> merged = new HashMap<>();
        // --output-text-symbols leaves target/R.txt. Splitting with a limit of 4 keeps an array
        // whole: "int[] styleable Foo { 0x7f010001, 0x7f010002 }" maps "styleable Foo" to "int[] {
        // 0x7f010001, 0x7f010002 }".
        for (String line : Files.readAllLines(target.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) merged.put(f[1] + " " + f[2], f[0] + " " + f[3]);
        }
        // The code may read any merged resource through a library's R (as the Android build's R
        // classes allow): those names join that library's R.
        Map<String, Set<String>> extra = new HashMap<>();
        // Matches a fully qualified use such as androidx.appcompat.R.attr.actionBarSize, with
        // group 1 the package (at least two segments), 2 the type and 3 the name; a bare R.attr.x
        // after an import is not matched.
        Pattern ref = Pattern.compile("([a-z][a-z0-9_]*(?:\\.[a-z0-9_]+)+)\\.R\\.([a-z]+)\\.([A-Za-z0-9_]+)");
        try (Stream<Path> s = Files.walk(base.resolve("src/main/java"))) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Matcher m = ref.matcher(Files.readString(f));
                while (m.find()) extra.computeIfAbsent(m.group(1), k -> new HashSet<>()).add(m.group(2) + " " + m.group(3));
            }
        }
        for (Map.Entry<String, Path> lib : libRTxt.entrySet()) {
            // The app's R comes from aapt through -J; a library declaring the app's package would
            // otherwise overwrite it.
            if (lib.getKey().equals(appId)) continue;
            writeLibR(lib.getKey(), lib.getValue(), merged, gen, extra.getOrDefault(lib.getKey(), Set.of()));
        }
        // Files.writeString creates no folders, so this depends on aapt -m having made the package
        // folder under gen, which holds when the manifest's package equals appId.
        Path bc = gen.resolve(appId.replace('.', '/') + "/BuildConfig.java");
        // LOG is true only when the argument reads "true", in any letter case; any other text
        // gives false. DEBUG is always true.
        Files.writeString(bc, "package " + appId + ";\n\npublic final class BuildConfig {\n"
                + "    public static final String APPLICATION_ID = \"" + appId + "\";\n"
                + "    public static final boolean DEBUG = true;\n"
                + "    public static final boolean LOG = " + Boolean.parseBoolean(log) + ";\n"
                + "    public static final String BASE_URL = \"" + baseUrl + "\";\n}\n");
        // Robolectric reads this resource from the test classpath; all paths in it are absolute,
        // built from basedir.
        Path cfg = classes.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_merged_assets=" + libRes.resolve("assets") + "\n"
                + "android_custom_package=" + appId + "\n");
        Files.writeString(stampFile, stamp);
    }

    /** Folders qualified for API 30 and above are left out: aapt v1 knows API 29. */
    static boolean keepResFolder(String n) {
        // For example, res/values-night-v31/ yields 31 and is dropped, res/drawable-v21/ is kept,
        // and so is any folder without a -vN qualifier.
        Matcher m = Pattern.compile("^res/[^/]*-v(\\d+)(-[^/]*)?/").matcher(n);
        return !(m.find() && Integer.parseInt(m.group(1)) >= 30);
    }

    /** A library's R with only the names its R.txt holds, valued as the merged resources are. */
    static void writeLibR(String pkg, Path rTxt, Map<String, String> merged, Path gen, Set<String> extra) throws IOException {
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        Map<String, List<String>> byType = new TreeMap<>();
        Set<String> names = new LinkedHashSet<>();
        // Only the names are taken from the library's R.txt, in its order; the values it lists are
        // ignored.
        for (String line : Files.readAllLines(rTxt)) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) names.add(f[1] + " " + f[2]);
        }
        names.addAll(extra);
        for (String name : names) {
            // The "x " prefix shifts the fields so that f[1] is the type and f[2] the name, as in
            // the R.txt split above.
            String[] f = ("x " + name).split(" ");
            String v = merged.get(f[1] + " " + f[2]);
            // A name aapt did not produce, such as one that appears only in a dropped -v30+
            // folder, or an extra that names no resource, is left out.
            if (v == null) continue;
            String[] tv = v.split(" ", 2);
            // An array is rebuilt as a Java initializer: braces are stripped, the rest is trimmed
            // and wrapped again, so "{ 0x1, 0x2 }" stays as it is and "{ }" becomes "{  }".
            String value = tv[0].equals("int[]") ? "{ " + tv[1].replaceAll("[{}]", "").trim() + " }" : tv[1];
            byType.computeIfAbsent(f[1], k -> new ArrayList<>())
                    .add("    public static final " + tv[0] + " " + f[2] + " = " + value + ";\n");
        }
        // Because byType is a TreeMap, the nested classes come out in alphabetical order of type.
        for (Map.Entry<String, List<String>> t : byType.entrySet()) {
            sb.append("  public static final class ").append(t.getKey()).append(" {\n");
            t.getValue().forEach(sb::append);
            sb.append("  }\n");
        }
        Path out = gen.resolve(pkg.replace('.', '/') + "/R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.append("}\n").toString());
    }

    /** The rewrites that aapt v1 against API 29 needs in the libraries' resources. */
    static void rewriteRes(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        // Macros are collected from every XML file before any file is changed, so one file can use
        // a macro defined in another.
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
        for (Path f : files) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String s = Files.readString(f), o = s;
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            s = macro.matcher(s).replaceAll("");
            // Up to three passes resolve macros whose values name other macros; an unknown name is
            // put back unchanged, so the loop stops after three passes.
            for (int i = 0; i < 3 && s.contains("@macro/"); i++) {
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
                StringBuilder b = new StringBuilder();
                while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                s = m.appendTail(b).toString();
            }
            if (values) {
                // For example, <id name="a"/> becomes <item type="id" name="a"/>, and <dimen
                // name="w">50%</dimen> becomes a fraction item with the same text.
                s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                s = s.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>",
                        "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                s = fixStyleables(s);
            } else {
                // Every "@id/ reference becomes "@+id/, so the reference itself creates the id
                // even where no definition precedes it.
                s = s.replaceAll("\"@id/", "\"@+id/");
                s = s.replace("android:lStar", "app:lStar");
                // The app namespace is added to the first tag name followed by whitespace when the
                // file uses app:lStar without declaring that namespace.
                if (s.contains("app:lStar") && !s.contains("xmlns:app="))
                    s = s.replaceFirst("<(selector|[a-zA-Z]+)(\\s)", "<$1 xmlns:app=\"http://schemas.android.com/apk/res-auto\"$2");
            }
            // Only files whose text changed are written back.
            if (!s.equals(o)) Files.writeString(f, s);
        }
    }

    /** In declare-styleable: framework attrs lose their format and enum/flag children; lStar becomes local. */
    static String fixStyleables(String s) {
        Matcher ds = Pattern.compile("(?s)<declare-styleable\\b[^>]*>(.*?)</declare-styleable>").matcher(s);
        StringBuilder out = new StringBuilder();
        boolean lStar = false;
        while (ds.find()) {
            String body = ds.group(1);
            // For example, <attr name="android:orientation" format="enum"><enum .../></attr>
            // becomes <attr name="android:orientation"/>; the next line does the same for
            // self-closing ones, dropping any format.
            body = body.replaceAll("(?s)<attr\\s[^>]*?name=\"(android:[A-Za-z]+)\"[^>/]*>.*?</attr>", "<attr name=\"$1\"/>");
            body = body.replaceAll("<attr\\s[^>]*?name=\"(android:[A-Za-z]+)\"[^>]*/>", "<attr name=\"$1\"/>");
            if (body.contains("\"android:lStar\"")) {
                body = body.replace("\"android:lStar\"", "\"android_lStar\"");
                lStar = true;
            }
            Set<String> seen = new HashSet<>();
            // Within one styleable, any later attr with a name already seen is removed along with
            // the whitespace before it; the first one stays.
            Matcher a = Pattern.compile("(?s)\\s*<attr\\s[^>]*?name=\"([^\"]+)\"(?:[^>]*/>|[^>]*>.*?</attr>)").matcher(body);
            StringBuilder nb = new StringBuilder();
            while (a.find()) a.appendReplacement(nb, seen.add(a.group(1)) ? Matcher.quoteReplacement(a.group()) : "");
            a.appendTail(nb);
            // The body is replaced inside the whole match, so the declare-styleable tag and its
            // attributes stay as they were.
            ds.appendReplacement(out, Matcher.quoteReplacement(ds.group().replace(ds.group(1), nb.toString())));
        }
        ds.appendTail(out);
        String r = out.toString();
        // The float attr is declared right after the opening resources tag, unless the file
        // already declares android_lStar with a format.
        if (lStar && !r.contains("name=\"android_lStar\" format"))
            r = r.replaceFirst("<resources([^>]*)>", "<resources$1>\n    <attr name=\"android_lStar\" format=\"float\"/>");
        return r;
    }

    static String read(ZipFile z, ZipEntry e) throws IOException {
        return new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
    }

    static void unzipJar(InputStream in, Path dest) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                String n = e.getName();
                // The jar manifest and signature files are skipped, so classes from many jars can
                // share one folder without them.
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
                Path f = dest.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves dest, such as ../x.class, is skipped.
                if (!f.startsWith(dest)) continue;
                Files.createDirectories(f.getParent());
                // Files.copy reads only the current entry from zin; REPLACE_EXISTING lets a later
                // jar overwrite an earlier jar's file.
                Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order deletes each child before its folder, so every folder is empty by the
            // time it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
