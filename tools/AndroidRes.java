/*
 * Works on the project directory given as the first argument and puts all output under its target
 * directory. main runs once, in a fixed order: it clears earlier output, unpacks the AARs in
 * sorted order, runs aapt once over the app copy and every library resource directory, then
 * reworks the R.java that aapt wrote. A single seenAttrs set is passed to rewrite for every values
 * file, so the alphabetical AAR order decides which library keeps each enum or flag attr. The R
 * post-processing can only run after aapt succeeds, because it reads that generated file.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin) before compiling: unpacks every AAR in target/aars
 * (classes into target/classes, res into target/aar-res with the rewrites aapt v1 needs), links
 * src/main/res and the AAR resources with Debian's aapt into target/resources.ap_, writes the R
 * classes (the app's, com.pribebex.hsej's and each library's) and Robolectric's test_config.
 */
public class AndroidRes {
    /**
     * Passed with -I, so framework ids and attrs resolve without being linked into the output
     * package.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String APP_R = "com.hs.zhhs";
    /**
     * Each of these gets an R in the main generated directory, whether or not any AAR manifest
     * declares it.
     */
    static final String[] EXTRA_R = {"com.pribebex.hsej", "cn.udesk"};

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path aarRes = target.resolve("aar-res");
        Path gen = target.resolve("generated-sources/r");
        Path libGen = target.resolve("generated-sources/lib-r");
        // Old output is removed so resources or R classes from a dropped AAR do not linger;
        // target/classes is kept, which is why unjar copies with REPLACE_EXISTING.
        deleteTree(aarRes);
        deleteTree(gen);
        deleteTree(libGen);
        Files.createDirectories(gen);
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        // Shared by every AAR, so rewrite keeps only the first enum or flag body it meets for each
        // attr name.
        Set<String> seenAttrs = new HashSet<>();
        List<Path> aars;
        try (Stream<Path> s = Files.list(target.resolve("aars"))) {
            // Sorting fixes the extraction order, and so which library keeps a shared attr, from
            // run to run.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path res = aarRes.resolve(name);
            boolean hasRes = false;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // The main classes.jar and any jars under libs/ are all merged into the one
                    // classes tree.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unjar(zip.getInputStream(e), classes, base.resolve("stubs/java"));
                    } else if (n.equals("AndroidManifest.xml")) {
                        // Only the first package attribute counts; a manifest without one adds no
                        // package.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(zip.getInputStream(e)));
                        if (m.find()) packages.add(m.group(1));
                    } else if (n.startsWith("res/")) {
                        // For res/values-v21/styles.xml this gives values-v21.
                        String dir = n.split("/")[1];
                        Matcher v = Pattern.compile("-v(\\d+)$").matcher(dir);
                        // Qualified directories above API 29 are skipped: values-v31 is dropped
                        // because 31 > 29, while values-v29 is kept.
                        if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
                        // substring(4) strips the "res/" prefix, so res/layout/a.xml ends up at
                        // aar-res/<name>/layout/a.xml.
                        Path out = res.resolve(n.substring(4));
                        Files.createDirectories(out.getParent());
                        byte[] data = zip.getInputStream(e).readAllBytes();
                        if (n.endsWith(".xml")) {
                            // Values XML gets the values rewrites and other XML the @id rewrite;
                            // non-XML files such as images are written unchanged.
                            data = rewrite(new String(data, "UTF-8"), dir.startsWith("values"), seenAttrs).getBytes("UTF-8");
                        }
                        Files.write(out, data);
                        hasRes = true;
                    }
                }
            }
            // An AAR with no res entries contributes no -S directory.
            if (hasRes) resDirs.add(res.toString());
        }
        // The app's own layouts get the same "@id/" -> "@+id/" rewrite on a copy.
        Path appRes = target.resolve("app-res");
        deleteTree(appRes);
        copyRewritten(base.resolve("src/main/res"), appRes, seenAttrs);

        // -m creates package folders under -J, and --auto-add-overlay lets later -S directories
        // add new resources; app-res comes first, so aapt gives its resources precedence.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--custom-package", APP_R, "-J", gen.toString(),
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-F", target.resolve("resources.ap_").toString(), "-S", appRes.toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString());
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit stops the build before any R class is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Library and older R classes reach the app's ids through subclasses of its non-final inner classes.
        Path appRFile = gen.resolve(APP_R.replace('.', '/') + "/R.java");
        // Removing final from the inner classes is what allows the subclasses built below.
        String r = Files.readString(appRFile).replace("public static final class", "public static class");
        Files.writeString(appRFile, r);
        Matcher m = Pattern.compile("public static class (\\w+)").matcher(r);
        StringBuilder inner = new StringBuilder();
        // For an R with id and layout, inner holds lines such as "public static final class id
        // extends com.hs.zhhs.R.id {}".
        while (m.find()) {
            inner.append("    public static final class ").append(m.group(1)).append(" extends ")
                    .append(APP_R).append(".R.").append(m.group(1)).append(" {}\n");
        }
        packages.addAll(Arrays.asList(EXTRA_R));
        // The app's own R is the one aapt generated, so it must not be overwritten by a subclass
        // shell.
        packages.remove(APP_R);
        // Library R classes are compiled as sources of their own (only library bytecode names them);
        // the app's R and the older classes' R are found through javac's sourcepath.
        for (String pkg : packages) {
            // cn.udesk goes to gen/cn/udesk/R.java; any other manifest package goes under libGen.
            Path f = (Arrays.asList(EXTRA_R).contains(pkg) ? gen : libGen).resolve(pkg.replace('.', '/') + "/R.java");
            Files.createDirectories(f.getParent());
            // Each R holds only empty subclasses, so a reference like R.id.x in library code
            // resolves to the app's static constant through inheritance.
            Files.writeString(f, "package " + pkg + ";\n\npublic final class R {\n" + inner + "}\n");
        }
        Path config = classes.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Robolectric reads these two paths to find the manifest and the linked resource package.
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                );
    }

    /** The rewrites aapt v1 needs on resources made for aapt2. */
    static String rewrite(String xml, boolean values, Set<String> seenAttrs) {
        if (values) {
            // Both the self-closing and the bodied <id> forms become <item type="id">, and any
            // body text is discarded.
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            xml = xml.replaceAll("<id name=\"([^\"]+)\">[^<]*</id>", "<item type=\"id\" name=\"$1\"/>");
            // For example, <attr format="color" name="android:textColor" becomes <attr
            // name="android:textColor", dropping format on either side of the name.
            xml = xml.replaceAll("<attr (format=\"[^\"]*\" )?name=\"(android:[^\"]+)\"( format=\"[^\"]*\")?", "<attr name=\"$2\"");
            // Only dimens whose value ends in %, such as 50%, become fraction items.
            xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>",
                    "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            // An attr with enum or flag values is kept from the first library that defines it.
            Matcher m = Pattern.compile("<attr name=\"([^\":]+)\"[^>/]*>\\s*<(enum|flag)[\\s\\S]*?</attr>").matcher(xml);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                // seenAttrs.add is true only for the first sighting; later copies shrink to a bare
                // <attr name="x"/> reference.
                m.appendReplacement(sb, Matcher.quoteReplacement(seenAttrs.add(m.group(1))
                        ? m.group() : "<attr name=\"" + m.group(1) + "\"/>"));
            }
            m.appendTail(sb);
            xml = sb.toString();
        } else {
            // Only values that start with @id/ right after a quote are changed, so this makes aapt
            // declare ids that are referenced but never defined.
            xml = xml.replace("\"@id/", "\"@+id/");
        }
        return xml;
    }

    static void copyRewritten(Path from, Path to, Set<String> seenAttrs) throws IOException {
        Files.createDirectories(to);
        // The target directory exists even when the source does not, so aapt still gets a real -S
        // path.
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path out = to.resolve(from.relativize(f).toString());
                Files.createDirectories(out.getParent());
                // XML in values folders is copied as is; only other XML gets the @id rewrite.
                if (f.toString().endsWith(".xml") && !f.getParent().getFileName().toString().startsWith("values")) {
                    Files.writeString(out, rewrite(Files.readString(f), false, seenAttrs));
                } else {
                    Files.copy(f, out);
                }
            }
        }
    }

    /** A class that a stand-in in stubs replaces (with its inner classes) is left out. */
    static void unjar(InputStream in, Path dir, Path stubs) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
            // Everything from the first $ or . is cut off, so a/b/Foo$Bar.class checks for
            // stubs/java/a/b/Foo.java and is skipped along with Foo itself.
            if (e.getName().endsWith(".class") && Files.exists(stubs.resolve(e.getName().replaceAll("[$.].*", "") + ".java"))) continue;
            Path out = dir.resolve(e.getName());
            Files.createDirectories(out.getParent());
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), "UTF-8");
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order visits children before their parents, so each directory is already
            // empty when it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
