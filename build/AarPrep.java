/*
 * Lets a plain Java build use library AARs. The first run unpacks each AAR's jars and resources
 * and then writes a stamp file. Every run reads each main AAR's manifest package and R.txt, calls
 * aapt once over the app and library resource folders, and rewrites the generated R. main drives
 * the whole flow, calling unjar and copyRes for each entry and inlineMacros once all AARs are
 * unpacked; copyRes calls dropAndroidAttrFormats. With the stamp present, later runs skip
 * extraction but still relink, so deleting the stamp forces a fresh unpack over the existing
 * files.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step (run by exec-maven-plugin in generate-sources): Maven puts no AAR on a class path, so this
 * unpacks each library AAR's classes into target/classes (test-only AARs into target/test-classes), copies
 * the libraries' resources with the few rewrites Debian's aapt v1 needs, links them with src/main/res into
 * the app's R and target/resources.ap_, and writes an R per library package whose inner classes extend the app's.
 *
 * Arguments: target dir, src/main dir, app R package, framework-res.apk.
 */
public class AarPrep {
    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        Path srcMain = Paths.get(args[1]);
        String appPackage = args[2];
        String frameworkRes = args[3];
        Path resRoot = target.resolve("aar-res");
        List<Path> resDirs = new ArrayList<>();
        // Keyed by the library's manifest package. The TreeMap keeps the output order stable, and
        // two AARs that declare the same package get their R.txt texts concatenated by merge.
        Map<String, String> libPackages = new TreeMap<>();
        Path stamp = target.resolve("aar-prep.stamp");
        // When the stamp exists, nothing is extracted again, but manifests and R.txt are still
        // read so the library R classes are rewritten on every run.
        boolean unpacked = Files.exists(stamp);
        for (String kind : new String[] {"main", "test"}) {
            Path dir = target.resolve("aars").resolve(kind);
            if (!Files.isDirectory(dir)) continue;
            Path out = target.resolve(kind.equals("main") ? "classes" : "test-classes");
            List<Path> aars;
            try (Stream<Path> s = Files.list(dir)) {
                // Sorted, so AARs are handled in name order. When two jars hold the same path, the
                // later AAR's file overwrites the earlier one in the class output.
                aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
            }
            for (Path aar : aars) {
                // For example, foo-1.0.aar gets its own resource folder, aar-res/foo-1.0.
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path res = resRoot.resolve(name);
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    if (!unpacked) {
                        for (ZipEntry e : Collections.list(zip.entries())) {
                            String n = e.getName();
                            if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                                try (InputStream in = zip.getInputStream(e)) {
                                    unjar(in, out);
                                }
                            } else if (kind.equals("main") && n.startsWith("res/") && !e.isDirectory()) {
                                copyRes(zip, e, res);
                            }
                        }
                    }
                    ZipEntry rtxt = zip.getEntry("R.txt");
                    // A missing R.txt, or one whose size is zero, adds no library R.
                    if (kind.equals("main") && rtxt != null && rtxt.getSize() != 0) {
                        String manifest = new String(zip.getInputStream(zip.getEntry("AndroidManifest.xml")).readAllBytes(),
                                StandardCharsets.UTF_8);
                        // Only the first package attribute in the manifest text is used; a
                        // manifest without one gives no R class.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                        if (m.find()) libPackages.merge(m.group(1),
                                new String(zip.getInputStream(rtxt).readAllBytes(), StandardCharsets.UTF_8), String::concat);
                    }
                }
                // Still added on stamped runs because the folder remains from the first run; an
                // AAR with no res entries never gets a folder.
                if (Files.isDirectory(res)) resDirs.add(res);
            }
        }
        if (!unpacked) {
            // Runs after all AARs are unpacked, so a macro defined in one library can be resolved
            // where another library uses it.
            inlineMacros(resRoot);
            // Written last, so a failure during unpacking leaves no stamp and the next run
            // extracts everything again.
            Files.writeString(stamp, "unpacked\n");
        }
        Path gen = target.resolve("generated-sources").resolve("aapt");
        Files.createDirectories(gen);
        // With -m, aapt writes R.java under package directories in gen. With --auto-add-overlay,
        // library folders may add resources that src/main/res lacks. When names match, the first
        // -S folder takes precedence, so the app's resources win.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", srcMain.resolve("AndroidManifest.xml").toString(), "-I", frameworkRes,
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        if (Files.isDirectory(srcMain.resolve("res"))) {
            cmd.add("-S");
            cmd.add(srcMain.resolve("res").toString());
        }
        for (Path r : resDirs) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // aapt's output has already reached the console through inheritIO; a nonzero exit stops
        // the build before any R is touched.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Path appR = gen.resolve(appPackage.replace('.', '/')).resolve("R.java");
        // Making the inner classes non-final is what lets the library R classes below extend them.
        String r = Files.readString(appR).replace("public static final class", "public static class");
        Files.writeString(appR, r);
        List<String> inner = new ArrayList<>();
        Matcher m = Pattern.compile("public static class (\\w+)").matcher(r);
        while (m.find()) inner.add(m.group(1));
        Set<String> styleables = new HashSet<>();
        // These are the styleable index names aapt actually kept; they decide which android: index
        // names need an alias.
        Matcher sf = Pattern.compile("public static final int (\\w+) = ").matcher(r.substring(r.indexOf("class styleable")));
        while (sf.find()) styleables.add(sf.group(1));
        for (Map.Entry<String, String> lib : libPackages.entrySet()) {
            String pkg = lib.getKey();
            // The app's own package already has the real R, so no subclass is written over it.
            if (pkg.equals(appPackage)) continue;
            // A library R declares no values of its own; each nested class inherits every field
            // from the app R, so library code that refers to pkg.R.id.x compiles against the app's
            // ids.
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (String c : inner) {
                sb.append("    public static final class ").append(c).append(" extends ").append(appPackage)
                        .append(".R.").append(c).append(" {");
                if (c.equals("styleable")) {
                    // android: attributes newer than aapt's framework (android:lStar) were dropped from the
                    // styleables; their index names point at the library's own attribute of the same name.
                    Matcher x = Pattern.compile("int styleable (\\w+)_android_(\\w+) ").matcher(lib.getValue());
                    // Keeps an alias from being written twice when the concatenated R.txt lists
                    // the same index more than once.
                    Set<String> done = new HashSet<>();
                    while (x.find()) {
                        // For example, the line "int styleable Foo_android_lStar ..." gives
                        // Foo_android_lStar, which is aliased to Foo_lStar only when the app R has
                        // the alias and lacks the original name.
                        String name = x.group(1) + "_android_" + x.group(2), alias = x.group(1) + "_" + x.group(2);
                        if (!styleables.contains(name) && styleables.contains(alias) && done.add(name)) {
                            sb.append("\n        public static final int ").append(name).append(" = ").append(alias).append(";");
                        }
                    }
                    // The closing brace goes on its own line only when fields were added; an empty
                    // class stays on one line.
                    if (!done.isEmpty()) sb.append("\n    ");
                }
                sb.append("}\n");
            }
            sb.append("}\n");
            Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.toString());
        }
    }

    /**
     * Copies every entry of one jar to the same relative path under out. Directory entries are
     * skipped because parent folders are created for each file. The manifest, .SF and .RSA
     * signature files and module-info.class are not copied.
     */
    static void unjar(InputStream in, Path out) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith(".SF") || n.endsWith(".RSA")
                    || n.endsWith("module-info.class")) continue;
            Path f = out.resolve(n);
            Files.createDirectories(f.getParent());
            // Files.copy stops at the end of the current entry, so the loop continues with the
            // next one.
            Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Copies one resource file, leaving out what aapt v1 (API 29) cannot read and rewriting what it reads otherwise. */
    static void copyRes(ZipFile zip, ZipEntry e, Path res) throws IOException {
        // For example, res/values-v31/x.xml gives rel values-v31/x.xml and dir values-v31.
        String rel = e.getName().substring("res/".length());
        String dir = rel.substring(0, rel.indexOf('/'));
        Matcher v = Pattern.compile("-v(\\d+)").matcher(dir);
        // Folders qualified -v30 or higher are dropped whole; in the example above, 31 ≥ 30 skips
        // the file.
        if (v.find() && Integer.parseInt(v.group(1)) >= 30) return;
        Path f = res.resolve(rel);
        Files.createDirectories(f.getParent());
        byte[] data = zip.getInputStream(e).readAllBytes();
        if (rel.endsWith(".xml")) {
            String s = new String(data, StandardCharsets.UTF_8);
            if (dir.startsWith("values")) {
                s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<id name=\"([^\"]+)\">([^<]*)</id>", "<item type=\"id\" name=\"$1\">$2</item>")
                        .replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>")
                        .replaceAll("\\s*<attr name=\"android:lStar\"\\s*/>", "");
                s = dropAndroidAttrFormats(s);
            } else {
                // Outside values folders, each @id/ reference becomes @+id/, so aapt creates the
                // id even when no values file declares it.
                s = s.replace("\"@id/", "\"@+id/");
            }
            data = s.getBytes(StandardCharsets.UTF_8);
        }
        // Non-XML files are written unchanged, byte for byte.
        Files.write(f, data);
    }

    /**
     * Strips format="..." from attrs named android:... but only inside declare-styleable blocks.
     * For example, <attr name="android:textSize" format="dimension"/> becomes <attr
     * name="android:textSize"/>, and text outside the blocks passes through via appendTail.
     */
    static String dropAndroidAttrFormats(String s) {
        Matcher m = Pattern.compile("<declare-styleable[\\s\\S]*?</declare-styleable>").matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String block = Pattern.compile("<attr [^>]*name=\"android:[^>]*>").matcher(m.group())
                    .replaceAll(a -> Matcher.quoteReplacement(a.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
            // quoteReplacement stops $ and backslashes in the XML from being read as group
            // references.
            m.appendReplacement(sb, Matcher.quoteReplacement(block));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** aapt v1 has no &lt;macro&gt;: each @macro/name, in any resource file, is replaced by its value and the macros removed. */
    static void inlineMacros(Path resRoot) throws IOException {
        List<Path> values;
        // Walks every .xml file under aar-res, not only values files.
        try (Stream<Path> s = Files.walk(resRoot)) {
            values = s.filter(p -> p.toString().endsWith(".xml"))
                    .collect(Collectors.toList());
        }
        Map<String, String> macros = new HashMap<>();
        // Matches only macros whose body is plain text. A later definition with the same name
        // overwrites an earlier one.
        Pattern macro = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path p : values) {
            Matcher m = macro.matcher(Files.readString(p));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        if (macros.isEmpty()) return;
        Pattern ref = Pattern.compile("@macro/([\\w.]+)");
        for (Path p : values) {
            String s = Files.readString(p);
            String t = macro.matcher(s).replaceAll("");
            // Up to five passes, so a macro whose value names another macro still resolves.
            // Unknown names are left as they are, and a chain deeper than five stays partly
            // unresolved.
            for (int i = 0; i < 5 && t.contains("@macro/"); i++) {
                t = ref.matcher(t).replaceAll(mr -> Matcher.quoteReplacement(macros.getOrDefault(mr.group(1), mr.group())));
            }
            // A file is rewritten only if removing definitions or replacing references changed it.
            if (!t.equals(s)) Files.writeString(p, t);
        }
    }
}
