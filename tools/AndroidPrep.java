// The build's Android step, run by Maven in generate-sources with the JDK's source launcher (no build of its own).
// It unpacks each AAR (classes into the output folder, res into target/aar), merges the attr definitions that
// aapt1 would reject as duplicates, points the androidx AppCompat themes at the bridge inflater, and runs
// Debian's aapt to make resources.ap_ and the R classes for the app and every package whose R the sources use.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.*;
import javax.xml.transform.stream.*;
import org.w3c.dom.*;

public class AndroidPrep {
    /**
     * Holds every key=value argument from Maven, split at the first '='. It is static so that
     * list, scanRPackages, inTreeR and mergeAttrs read the same arguments that main filled.
     */
    static Map<String, String> arg = new HashMap<>();

    public static void main(String[] args) throws Exception {
        // An argument without '=' makes indexOf give -1, and substring then throws. A value may
        // itself hold '=', since only the first one splits. A repeated key keeps its last value.
        for (String a : args) arg.put(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
        Path aarDir = Paths.get(arg.get("aarDir"));
        // Test AARs get their own folder and class output, but only the main ones feed the
        // resource folders, the packages and aapt below.
        List<Path> aars = unpack(list(arg.get("aars")), aarDir.resolve("main"), Paths.get(arg.get("classes")));
        unpack(list(arg.get("testAars")), aarDir.resolve("test"), Paths.get(arg.get("testClasses")));
        // support AARs first: their abc_* layouts win, and androidx AppCompat reaches them through the bridge inflater
        aars.sort(Comparator.comparing(p -> p.getFileName().toString().startsWith("support.") ? 0 : 1));
        // androidx AppCompat's layout-v26 decor would beat the support one and give support screens androidx's decor;
        // support design's sheet layout would beat material's, whose BottomSheetDialog the code uses
        boolean dropped = false;
        // A true dropped forces the aapt run below even when the stamp matches. Deleting these
        // files changes the merged resources without touching the app's res or manifest.
        for (Path d : aars) {
            if (d.getFileName().toString().startsWith("appcompat.appcompat-"))
                dropped |= Files.deleteIfExists(d.resolve("res/layout-v26/abc_screen_toolbar.xml"));
            if (d.getFileName().toString().startsWith("support.design-"))
                dropped |= Files.deleteIfExists(d.resolve("res/layout/design_bottom_sheet_dialog.xml"));
        }
        // The app's res is first, both in -S and at index 0. mergeAttrs relies on that index to
        // tell the app's files, which it reads but never writes, from the AARs' files.
        List<Path> resDirs = new ArrayList<>();
        resDirs.add(Paths.get(arg.get("res")));
        Set<String> packages = new TreeSet<>();
        for (Path d : aars) {
            if (Files.isDirectory(d.resolve("res"))) resDirs.add(d.resolve("res"));
            // Each AAR's manifest package goes into --extra-packages. Only the first package="..."
            // in the manifest is taken.
            Path m = d.resolve("AndroidManifest.xml");
            if (Files.exists(m)) {
                Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(m));
                if (pm.find()) packages.add(pm.group(1));
            }
        }
        packages.addAll(scanRPackages());
        String manifest = Files.readString(Paths.get(arg.get("manifest")));
        Matcher am = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
        // The app's own package is dropped here because its R already comes from the -M manifest.
        if (am.find()) packages.remove(am.group(1));
        packages.removeAll(inTreeR());

        Path apk = Paths.get(arg.get("apk"));
        Path gen = Paths.get(arg.get("gen"));
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", arg.get("manifest"), "-I", arg.get("framework")));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        // Assets are looked for beside the app's res folder, so src/main/res gives
        // src/main/assets.
        Path assets = Paths.get(arg.get("res")).resolveSibling("assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(List.of("-J", gen.toString(), "-F", apk.toString(), "--extra-packages", String.join(":", packages)));
        // The stamp stores the whole command line. An equal line means the same AAR folders and
        // package list, and unpack deletes the stamp whenever it unzips again.
        Path stamp = aarDir.resolve("aapt.cmd");
        // Skipping needs all of these: nothing was deleted in this run, resources.ap_ exists, the
        // command is unchanged, and the app's res, manifest and assets are all older than it. AAR
        // res is not dated; a changed AAR set already removes the stamp.
        if (!dropped && Files.exists(apk) && Files.exists(stamp) && Files.readString(stamp).equals(String.join(" ", cmd))
                && newest(Paths.get(arg.get("res"))) < Files.getLastModifiedTime(apk).toMillis()
                && newest(Paths.get(arg.get("manifest"))) < Files.getLastModifiedTime(apk).toMillis()
                && (!Files.isDirectory(assets) || newest(assets) < Files.getLastModifiedTime(apk).toMillis())) {
            System.out.println("AndroidPrep: resources up to date");
            return;
        }
        // mergeAttrs edits the unpacked AAR files in place before aapt reads them. gen is emptied
        // so that R classes of packages no longer listed do not linger.
        mergeAttrs(resDirs);
        deleteTree(gen);
        Files.createDirectories(gen);
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit fails the build before the stamp is written, so the next run retries
        // aapt.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Files.writeString(stamp, String.join(" ", cmd));
    }

    /**
     * Reads one file of paths joined by the platform path separator. A null or missing file gives
     * an empty list, and blank entries are skipped.
     */
    static List<Path> list(String file) throws IOException {
        List<Path> out = new ArrayList<>();
        if (file == null || !Files.exists(Paths.get(file))) return out;
        for (String s : Files.readString(Paths.get(file)).trim().split(File.pathSeparator))
            if (!s.isBlank()) out.add(Paths.get(s.trim()));
        return out;
    }

    /** Unzips each AAR into its own folder, and its classes.jar and libs/*.jar into the class folder. */
    static List<Path> unpack(List<Path> aars, Path dir, Path classes) throws IOException {
        List<Path> dirs = new ArrayList<>();
        Path stamp = dir.resolve("unpacked.list");
        String set = aars.stream().map(Path::toString).collect(Collectors.joining("\n"));
        // Fresh needs an identical ordered path list and an existing class folder. When fresh,
        // nothing is unzipped and only the folder paths are returned.
        boolean fresh = Files.exists(stamp) && Files.readString(stamp).equals(set) && Files.isDirectory(classes);
        // Any change wipes the whole folder and the aapt stamp beside it, so every AAR is unzipped
        // again and aapt must run.
        if (!fresh) { deleteTree(dir); Files.deleteIfExists(dir.resolveSibling("aapt.cmd")); }
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            // Takes the folder three levels above the file. In a Maven repository path such as
            // com/android/support/design/28.0.0/design-28.0.0.aar this gives
            // support.design-28.0.0, the form the prefix checks in main look for. A path fewer
            // than four levels deep makes getParent return null and this throws.
            String group = aar.getParent().getParent().getParent().getFileName().toString();
            Path d = dir.resolve(group + "." + name);
            dirs.add(d);
            if (fresh) continue;
            unzip(aar, d, e -> true);
            List<Path> jars = new ArrayList<>();
            if (Files.exists(d.resolve("classes.jar"))) jars.add(d.resolve("classes.jar"));
            if (Files.isDirectory(d.resolve("libs")))
                try (Stream<Path> s = Files.list(d.resolve("libs"))) { s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add); }
            // All jars share one class folder, so a class present in two jars keeps the copy
            // unzipped last. META-INF entries are left out.
            for (Path j : jars) unzip(j, classes, e -> !e.startsWith("META-INF/"));
        }
        Files.createDirectories(dir);
        Files.writeString(stamp, set);
        return dirs;
    }

    static void unzip(Path zip, Path to, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !keep.test(e.getName())) continue;
                // Normalizing and then checking the prefix skips any entry whose name climbs out
                // of the target, such as ../x. Every written file therefore lands under to.
                Path out = to.resolve(e.getName()).normalize();
                if (!out.startsWith(to)) continue;
                Files.createDirectories(out.getParent());
                // Files.copy reads only the current entry, because ZipInputStream stops at the
                // entry's end.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** The packages whose R the sources use: imported, named in full, or used plainly in the file's own package. */
    static Set<String> scanRPackages() throws IOException {
        Set<String> out = new TreeSet<>();
        // Three patterns find R references. The imp pattern turns import com.example.lib.R; into
        // com.example.lib. The full pattern matches a qualified com.example.lib.R.string.x use.
        // The plain pattern matches R.id.x when no letter, digit, underscore or dot comes before
        // it.
        Pattern imp = Pattern.compile("import\\s+([a-zA-Z_][\\w.]*)\\.R\\b\\s*;?");
        Pattern full = Pattern.compile("\\b([a-z][\\w]*(?:\\.[a-z_][\\w]*)+)\\.R\\.[a-z]+\\.");
        Pattern plain = Pattern.compile("(?<![\\w.])R\\.[a-z]+\\.");
        Pattern pkg = Pattern.compile("^\\s*package\\s+([\\w.]+)\\s*;?", Pattern.MULTILINE);
        for (String root : arg.getOrDefault("sources", "").split(File.pathSeparator)) {
            if (!Files.isDirectory(Paths.get(root))) continue;
            try (Stream<Path> s = Files.walk(Paths.get(root))) {
                for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".java") || x.toString().endsWith(".kt"))::iterator) {
                    String src = Files.readString(f);
                    Matcher m = imp.matcher(src);
                    boolean imported = false;
                    while (m.find()) { out.add(m.group(1)); imported = true; }
                    m = full.matcher(src);
                    while (m.find()) if (!m.group(1).startsWith("android.")) out.add(m.group(1));
                    Matcher p = pkg.matcher(src);
                    // A bare R.x. in a file that imports no R means the file's own package, so its
                    // package line is added. A file that imports an R is credited only with the
                    // imported package.
                    if (!imported && plain.matcher(src).find() && p.find()) out.add(p.group(1));
                }
            }
        }
        return out;
    }

    /** Packages that hold an R.java of their own in the sources: aapt must not make a second one. */
    static Set<String> inTreeR() throws IOException {
        Set<String> out = new HashSet<>();
        for (String root : arg.getOrDefault("sources", "").split(File.pathSeparator)) {
            Path r = Paths.get(root);
            if (!Files.isDirectory(r)) continue;
            try (Stream<Path> s = Files.walk(r)) {
                // The R.java folder, taken relative to the source root, becomes the package name.
                // For example, root/com/example/R.java gives com.example.
                s.filter(f -> f.getFileName().toString().equals("R.java"))
                        .forEach(f -> out.add(r.relativize(f.getParent()).toString().replace(File.separatorChar, '.')));
            }
        }
        return out;
    }

    /**
     * aapt1 rejects a second definition of an attr that differs in format or is an enum or flag. The first definition
     * (in -S order) is kept and widened to all formats and values; later ones become plain references.
     * The app's own res is read, never written.
     */
    static void mergeAttrs(List<Path> resDirs) throws Exception {
        DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        // Maps each attr name to its defining elements in -S order, then in sorted file order
        // within one folder. The LinkedHashMap keeps names in first-seen order.
        Map<String, List<Element>> defs = new LinkedHashMap<>();
        // Maps each document to its file. The file is used for writing back and for telling app
        // files from AAR files by path.
        Map<Document, Path> docs = new LinkedHashMap<>();
        Set<Document> changedEarly = new HashSet<>();
        for (Path res : resDirs) {
            List<Path> files;
            try (Stream<Path> s = Files.walk(res)) {
                files = s.filter(f -> f.getParent().getFileName().toString().startsWith("values") && f.toString().endsWith(".xml"))
                        .sorted().collect(Collectors.toList());
            }
            for (Path f : files) {
                Document doc = db.parse(f.toFile());
                docs.put(doc, f);
                // fixForAapt1 runs only on AAR files. Its edits are recorded in changedEarly so
                // that they are written even when no attr merge touches the file.
                if (!f.startsWith(resDirs.get(0))) fixForAapt1(doc, changedEarly);
                NodeList attrs = doc.getElementsByTagName("attr");
                for (int i = 0; i < attrs.getLength(); i++) {
                    Element a = (Element) attrs.item(i);
                    boolean top = a.getParentNode() == doc.getDocumentElement();
                    // A definition either sits directly under resources, or has a format or
                    // enum/flag children. A bare attr inside a declare-styleable only refers to
                    // one and is not collected. android: names are never merged.
                    boolean defines = top || a.hasAttribute("format") || hasChildElements(a);
                    if (defines && !a.getAttribute("name").startsWith("android:"))
                        defs.computeIfAbsent(a.getAttribute("name"), k -> new ArrayList<>()).add(a);
                }
            }
        }
        Path appRes = resDirs.get(0);
        String viewInflater = arg.get("viewInflaterClass");
        Set<Document> changed = new HashSet<>(changedEarly);
        for (List<Element> list : defs.values()) {
            if (list.size() < 2) continue;
            Element first = list.get(0);
            Set<String> formats = new LinkedHashSet<>();
            Map<String, Element> values = new LinkedHashMap<>();
            for (Element a : list) {
                // Formats are unioned in first-seen order. For example, color and then
                // reference|color give color|reference. For each value name, the element seen
                // first is kept.
                for (String f : a.getAttribute("format").split("\\|")) if (!f.isBlank()) formats.add(f.trim());
                for (Node c = a.getFirstChild(); c != null; c = c.getNextSibling())
                    if (c instanceof Element) values.putIfAbsent(((Element) c).getAttribute("name"), (Element) c);
            }
            // The first definition is widened only when it lies in an AAR. An app-owned first
            // definition stays as written, and the later AAR copies are still stripped below.
            if (!docs.get(first.getOwnerDocument()).startsWith(appRes)) {
                if (!formats.isEmpty()) first.setAttribute("format", String.join("|", formats));
                String kind = null;
                for (Node c = first.getFirstChild(); c != null; c = c.getNextSibling())
                    if (c instanceof Element) kind = c.getNodeName();
                Set<String> have = new HashSet<>();
                for (Node c = first.getFirstChild(); c != null; c = c.getNextSibling())
                    if (c instanceof Element) have.add(((Element) c).getAttribute("name"));
                for (Element v : values.values()) {
                    // A value the first definition already names is not copied, so the first one's
                    // value wins on a clash.
                    if (have.contains(v.getAttribute("name"))) continue;
                    Element copy = first.getOwnerDocument().createElement(kind != null ? kind : v.getNodeName());
                    copy.setAttribute("name", v.getAttribute("name"));
                    copy.setAttribute("value", v.getAttribute("value"));
                    first.appendChild(copy);
                }
                changed.add(first.getOwnerDocument());
            }
            // A later AAR definition at top level is removed outright. One inside a
            // declare-styleable loses its format and children and so only refers to the first.
            // Later definitions in the app's res are left alone.
            for (Element a : list.subList(1, list.size())) {
                if (docs.get(a.getOwnerDocument()).startsWith(appRes)) continue;
                Document d = a.getOwnerDocument();
                if (a.getParentNode() == d.getDocumentElement()) {
                    a.getParentNode().removeChild(a);
                } else {
                    a.removeAttribute("format");
                    while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
                }
                changed.add(d);
            }
        }
        // Runs only when the viewInflaterClass argument is given. In androidx AppCompat's files,
        // each Base.V7.Theme.AppCompat or .Light style whose text lacks the class gets an empty
        // viewInflaterClass item. The item loop below fills it, because it queries the document
        // after the append.
        if (viewInflater != null) {
            for (Document d : docs.keySet()) {
                if (docs.get(d).toString().contains("appcompat.appcompat-")) {
                    NodeList styles = d.getElementsByTagName("style");
                    for (int i = 0; i < styles.getLength(); i++) {
                        Element st = (Element) styles.item(i);
                        if (st.getAttribute("name").matches("Base\\.V7\\.Theme\\.AppCompat(\\.Light)?")
                                && !st.getTextContent().contains(viewInflater)) {
                            Element it = d.createElement("item");
                            it.setAttribute("name", "viewInflaterClass");
                            st.appendChild(it);
                        }
                    }
                }
                NodeList items = d.getElementsByTagName("item");
                for (int i = 0; i < items.getLength(); i++) {
                    Element it = (Element) items.item(i);
                    // Only AAR files are changed, so the app's res is never written.
                    if (it.getAttribute("name").equals("viewInflaterClass") && !docs.get(d).startsWith(appRes)) {
                        it.setTextContent(viewInflater);
                        changed.add(d);
                    }
                }
            }
        }
        Transformer t = TransformerFactory.newInstance().newTransformer();
        // Only documents marked changed are written back, each over its own source file, through
        // an identity Transformer.
        for (Document d : changed) t.transform(new DOMSource(d), new StreamResult(docs.get(d).toFile()));
    }

    /** aapt1 knows no top-level id tag, and takes a format on a framework attr for a second definition. */
    static void fixForAapt1(Document doc, Set<Document> changed) {
        NodeList ids = doc.getElementsByTagName("id");
        // ids is a live NodeList, so renaming its first element removes it from the list and the
        // loop ends when none are left. For example, <id name="x"/> becomes <item name="x"
        // type="id"/>.
        while (ids.getLength() > 0) {
            Element id = (Element) doc.renameNode(ids.item(0), null, "item");
            id.setAttribute("type", "id");
            changed.add(doc);
        }
        NodeList attrs = doc.getElementsByTagName("attr");
        for (int i = 0; i < attrs.getLength(); i++) {
            Element a = (Element) attrs.item(i);
            if (a.getAttribute("name").startsWith("android:") && a.hasAttribute("format")) {
                a.removeAttribute("format");
                changed.add(doc);
            }
        }
    }

    static boolean hasChildElements(Element e) {
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) return true;
        return false;
    }

    /**
     * Returns the latest modification time in milliseconds over p and everything under it. A
     * missing path gives 0, which always counts as older than the apk.
     */
    static long newest(Path p) throws IOException {
        if (!Files.exists(p)) return 0;
        try (Stream<Path> s = Files.walk(p)) {
            return s.mapToLong(f -> f.toFile().lastModified()).max().orElse(0);
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order puts children before their folder, so each folder is empty by the
            // time it is deleted.
            for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }
}
