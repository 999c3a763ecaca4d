import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by exec-maven-plugin with the JDK's source launcher ({@code java AarPrep.java ...}),
 * so it needs no compile step and runs the same on x86_64 and aarch64.
 *
 * Input: the AAR files Maven resolved with their transitive dependencies, listed by
 * dependency:build-classpath (one list for compile/runtime scope, one for test scope, in Maven's
 * resolution order, which is also the -S priority order given to aapt).
 *
 * It
 *  1. unpacks every AAR under target/android/aars/group/artifact/version (maven-dependency-plugin
 *     cannot: plexus-archiver has no unarchiver for the "aar" type);
 *  2. extracts classes.jar and libs/*.jar of the main AARs into target/classes and of the test-only
 *     AARs (androidx.test:monitor, ...) into target/test-classes: kotlinc, javac and surefire have
 *     those folders on their class paths already (kapt drops target/classes: see the pom);
 *  3. copies each library's res/ to target/android/res/..., rewriting what aapt 1 with the API 29
 *     framework cannot compile (see filterRes);
 *  4. runs aapt (v1) over app res + library res: target/android/resources.ap_ for Robolectric, the
 *     app's R.java and R.txt (target/android/r);
 *  5. writes an R class for every library package to target/generated-sources/r, holding the
 *     symbols of that library's R.txt with the ids of this app's table (as the Android Gradle
 *     plugin does), and checks that every id of the committed app R.java equals aapt's id.
 */
public class AarPrep {
  static Map<String, String> opt = new HashMap<>();

  public static void main(String[] args) throws Exception {
    for (String a : args) {
      int i = a.indexOf('=');
      opt.put(a.substring(0, i), a.substring(i + 1));
    }
    long t0 = System.currentTimeMillis();
    Path repo = Paths.get(req("repo")).toAbsolutePath().normalize();
    Path work = Paths.get(req("work"));
    Path classes = Paths.get(req("classes"));
    Path testClasses = Paths.get(req("testClasses"));
    Path genR = Paths.get(req("genR"));
    String aapt = opt.getOrDefault("aapt", "/usr/bin/aapt");
    Path framework = Paths.get(opt.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk"));
    int frameworkApi = Integer.parseInt(opt.getOrDefault("frameworkApi", "29"));
    Path manifest = Paths.get(req("manifest"));
    Path appRes = Paths.get(req("res"));
    Path committedR = Paths.get(req("committedR"));

    List<Path> mainAars = readList(req("mainAars"));
    List<Path> testAars = readList(req("testAars"));
    testAars.removeAll(mainAars);

    deleteTree(work.resolve("aars"));
    deleteTree(work.resolve("res"));
    deleteTree(work.resolve("r"));
    deleteTree(genR);
    Files.createDirectories(classes);
    Files.createDirectories(testClasses);

    // 1 + 2: unpack, extract classes
    List<Path> mainDirs = new ArrayList<>();
    for (Path aar : mainAars) {
      Path dir = unpack(aar, repo, work.resolve("aars"));
      mainDirs.add(dir);
      extractJars(dir, classes);
    }
    for (Path aar : testAars) {
      Path dir = unpack(aar, repo, work.resolve("aars"));
      extractJars(dir, testClasses);
    }

    // 3: library res, filtered for aapt 1 + API 29 framework
    Set<String> frameworkAttrs = frameworkPublicAttrs(aapt, framework);
    List<Path> resDirs = new ArrayList<>();
    String appPackage = manifestPackage(manifest);
    Stats stats = new Stats();
    List<Path> libRes = new ArrayList<>();
    for (Path dir : mainDirs) {
      Path res = dir.resolve("res");
      if (!Files.isDirectory(res)) continue;
      libRes.add(res);
      resDirs.add(work.resolve("res").resolve(work.resolve("aars").relativize(dir)).resolve("res"));
    }
    filterRes(libRes, resDirs, frameworkApi, frameworkAttrs, stats);

    // 4: aapt
    Path rOut = work.resolve("r");
    Files.createDirectories(rOut);
    Path apk = work.resolve("resources.ap_");
    // aapt 1 insists on attr being the first type (0x01); the committed R.java was numbered with
    // another type there. aapt gets the pins with those two type ids swapped, and the apk and the R
    // files are swapped back after it (TypeSwap), so that every id equals the committed one.
    TypeSwap swap = TypeSwap.of(committedR);
    Path aaptRes = swap.pins(appRes, work.resolve("app-res"));
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
        "--no-version-vectors", "-M", manifest.toString(), "-I", framework.toString(), "-J", rOut.toString(),
        "-F", apk.toString(), "-S", aaptRes.toString()));
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    cmd.add("--output-text-symbols");
    cmd.add(rOut.toString());
    Path assets = appRes.resolveSibling("assets");
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String aaptOut = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    if (rc != 0) {
      System.err.println(aaptOut);
      throw new IllegalStateException("aapt failed with exit code " + rc + "; command in " + work.resolve("aapt-command.txt"));
    }

    swap.apply(apk, rOut);

    // 5: library R classes (only the symbols of each library's R.txt, with the final ids of this
    //    app's resource table, as the Android Gradle plugin does for non-namespaced libraries)
    Map<String, String> finalSymbols = readRTxt(rOut.resolve("R.txt"));
    Map<String, Map<String, String>> byPackage = new TreeMap<>();
    for (Path dir : mainDirs) {
      Path m = dir.resolve("AndroidManifest.xml"), rtxt = dir.resolve("R.txt");
      if (!Files.exists(m) || !Files.exists(rtxt)) continue;
      String pkg = manifestPackage(m);
      if (pkg.equals(appPackage)) continue;
      Map<String, String> syms = readRTxt(rtxt);
      if (!syms.isEmpty()) byPackage.computeIfAbsent(pkg, k -> new TreeMap<>()).putAll(syms);
    }
    int missing = 0, fields = 0;
    for (Map.Entry<String, Map<String, String>> e : byPackage.entrySet()) {
      String pkg = e.getKey();
      Map<String, Map<String, String>> byType = new TreeMap<>();
      for (String key : e.getValue().keySet()) {   // key = "type name"
        String type = key.substring(0, key.indexOf(' ')), name = key.substring(key.indexOf(' ') + 1);
        String v = finalSymbols.get(key);
        if (v == null) { missing++; v = e.getValue().get(key).startsWith("{") ? "{ }" : "0"; }
        byType.computeIfAbsent(type, k -> new TreeMap<>()).put(name, v);
        fields++;
      }
      StringBuilder j = new StringBuilder("/* Generated by tools/AarPrep.java from the library's R.txt and this app's resource table. */\n");
      j.append("package ").append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
      for (Map.Entry<String, Map<String, String>> t : byType.entrySet()) {
        j.append("  public static final class ").append(t.getKey()).append(" {\n    private ").append(t.getKey()).append("() {}\n");
        for (Map.Entry<String, String> f : t.getValue().entrySet()) {
          boolean array = f.getValue().startsWith("{");
          j.append("    public static ").append(array ? "int[] " : "int ").append(f.getKey()).append(" = ")
              .append(array ? "new int[] " + f.getValue() : f.getValue()).append(";\n");
        }
        j.append("  }\n");
      }
      j.append("}\n");
      Path dst = genR.resolve(pkg.replace('.', '/')).resolve("R.java");
      Files.createDirectories(dst.getParent());
      Files.writeString(dst, j.toString());
    }
    List<String> missingList = new ArrayList<>();
    for (Map.Entry<String, Map<String, String>> e : byPackage.entrySet())
      for (String key : e.getValue().keySet()) if (!finalSymbols.containsKey(key)) missingList.add(e.getKey() + ".R " + key);
    Files.write(work.resolve("r-symbols-not-in-table.txt"), missingList);
    int checked = checkPins(committedR, rOut.resolve(Paths.get(appPackage.replace('.', '/'), "R.java")));

    System.out.printf("[aar-prep] %d main AARs (%d with res), %d test AARs, %d library R classes (%d fields, %d not in the table), apk %d KiB; "
        + "res filter: dropped %d dirs (-v%d+), inlined %d macros at %d places, %d @id refs made @+id, %d <id> tags, %d fraction dimens, %d styleable formats stripped, "
        + "renamed %d styleable android: attrs %s, dropped %d style items; "
        + "%d committed R ids match aapt; %.1fs%n",
        mainAars.size(), resDirs.size(), testAars.size(), byPackage.size(), fields, missing, Files.size(apk) / 1024,
        stats.droppedDirs, frameworkApi + 1, stats.macros, stats.macroRefs, stats.forwardIds, stats.ids, stats.fractionDimens, stats.strippedFormats,
        stats.renamedAttrs, stats.renamedNames, stats.droppedItems,
        checked, (System.currentTimeMillis() - t0) / 1000.0);
  }

  static String req(String k) {
    String v = opt.get(k);
    if (v == null) throw new IllegalArgumentException("missing option " + k + "=...");
    return v;
  }

  /** dependency:build-classpath output: paths joined by the path separator (or empty file). */
  static List<Path> readList(String file) throws IOException {
    String s = Files.readString(Paths.get(file)).trim();
    List<Path> out = new ArrayList<>();
    if (s.isEmpty()) return out;
    for (String e : s.split(Pattern.quote(File.pathSeparator))) out.add(Paths.get(e.trim()).toAbsolutePath().normalize());
    return out;
  }

  static Path unpack(Path aar, Path repo, Path base) throws IOException {
    // group/artifact/version under the local repository; elsewhere (-Dmaven.repo.local is not
    // seen by ${settings.localRepository}) the last four folders, which is unique in practice
    Path parent = aar.getParent();
    Path rel = aar.startsWith(repo) ? repo.relativize(parent)
        : Paths.get("other").resolve(parent.subpath(Math.max(0, parent.getNameCount() - 4), parent.getNameCount()));
    Path dir = base.resolve(rel);
    Files.createDirectories(dir);
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(aar)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        String n = e.getName();
        if (e.isDirectory()) continue;
        boolean keep = n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")) || n.startsWith("res/")
            || n.equals("AndroidManifest.xml") || n.equals("R.txt") || n.equals("public.txt") || n.startsWith("assets/");
        if (!keep) continue;
        Path f = dir.resolve(n).normalize();
        if (!f.startsWith(dir)) throw new IOException("bad entry " + n + " in " + aar);
        Files.createDirectories(f.getParent());
        Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
      }
    }
    return dir;
  }

  static void extractJars(Path aarDir, Path dest) throws IOException {
    List<Path> jars = new ArrayList<>();
    if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
    Path libs = aarDir.resolve("libs");
    if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) { s.filter(x -> x.toString().endsWith(".jar")).sorted().forEach(jars::add); }
    for (Path jar : jars) {
      try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
          String n = e.getName();
          if (e.isDirectory() || n.endsWith("module-info.class") || n.equals("META-INF/MANIFEST.MF")
              || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
          Path f = dest.resolve(n).normalize();
          if (!f.startsWith(dest)) throw new IOException("bad entry " + n + " in " + jar);
          Files.createDirectories(f.getParent());
          Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  static String manifestPackage(Path manifest) throws IOException {
    Matcher m = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL).matcher(Files.readString(manifest));
    if (!m.find()) throw new IOException("no package in " + manifest);
    return m.group(1);
  }

  static Set<String> frameworkPublicAttrs(String aapt, Path framework) throws Exception {
    Process p = new ProcessBuilder(aapt, "dump", "resources", framework.toString()).redirectErrorStream(true).start();
    Set<String> attrs = new HashSet<>();
    Pattern pat = Pattern.compile("spec resource 0x0101[0-9a-f]{4} android:attr/(\\w+): flags=0x40000000");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
      for (String l; (l = r.readLine()) != null; ) {
        Matcher m = pat.matcher(l);
        if (m.find()) attrs.add(m.group(1));
      }
    }
    if (p.waitFor() != 0 || attrs.size() < 1000) throw new IllegalStateException("could not list framework attrs of " + framework);
    return attrs;
  }

  static class Stats { int mergedFormats, droppedDirs, forwardIds, fractionDimens, renamedAttrs, strippedFormats, droppedItems, macros, macroRefs, ids; Set<String> renamedNames = new TreeSet<>(); }

  static final String ANY_FORMAT = "reference|string|integer|boolean|color|float|dimension|fraction";
  static final Pattern API_QUALIFIER = Pattern.compile("-v(\\d+)$");
  // <attr name="android:foo"/> or <attr format="..." name="android:foo"/> (inside <declare-styleable>)
  static final Pattern STYLEABLE_ANDROID_ATTR = Pattern.compile("<attr\\s+(?:format=\"[^\"]*\"\\s+)?name=\"android:(\\w+)\"(?:\\s+format=\"[^\"]*\")?\\s*/>");
  // <item name="android:foo">...</item> in a <style>
  static final Pattern STYLE_ANDROID_ITEM = Pattern.compile("\\s*<item\\s+name=\"android:(\\w+)\"[^>]*>[^<]*</item>");
  static final Pattern MACRO = Pattern.compile("\\s*<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
  // <attr format="f" name="x" or <attr name="x" format="f" (an app attr definition)
  static final Pattern ATTR_FORMAT = Pattern.compile("<attr\\s+(?:format=\"([^\"]*)\"\\s+name=\"(\\w+)\"|name=\"(\\w+)\"\\s+format=\"([^\"]*)\")");
  static String attrName(Matcher m) { return m.group(2) != null ? m.group(2) : m.group(3); }
  static String attrFormat(Matcher m) { return m.group(1) != null ? m.group(1) : m.group(4); }
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(?:/>|>\\s*</id>)");

  /**
   * Copies one library's res/ so that aapt 1 with the API 29 framework compiles it. AARs are
   * built with aapt2, which accepts things aapt 1 does not:
   *  - resource folders qualified -v30 and above are dropped (they only apply on newer devices,
   *    and they name attributes and resources that framework-res 29 does not have);
   *  - {@code <macro name="m">body</macro>} (aapt2 only, material >= 1.5): every {@code @macro/m}
   *    is replaced by its body and the macro elements are removed;
   *  - outside values/, {@code "@id/x"} becomes {@code "@+id/x"} (aapt2 allows a reference to an
   *    id declared further down the file, aapt 1 does not);
   *  - {@code <id name="x"/>} (aapt2 shorthand) becomes {@code <item type="id" name="x"/>};
   *  - {@code <dimen name="x">30%</dimen>} (a fraction, aapt2 allows it in a dimen) becomes
   *    {@code <item name="x" type="dimen" format="fraction">30%</item>};
   *  - in a declare-styleable, {@code <attr format=".." name="android:X"/>} loses the format
   *    (aapt 1 takes it as a redefinition of the framework attr);
   *  - a styleable entry {@code <attr name="android:X"/>} whose X is not a public attr of the
   *    API 29 framework (android:lStar, API 31, in androidx.core >= 1.7) becomes a local
   *    {@code <attr name="android_X"/>}: aapt still generates the R.styleable field
   *    {@code Foo_android_X} that the library's compiled code reads, so that code links and runs;
   *  - a style item naming such an attr is dropped.
   */
  static void filterRes(List<Path> resDirs, List<Path> outDirs, int api, Set<String> fwAttrs, Stats stats) throws IOException {
    // pass 1: copy, dropping -v30+ folders; collect macros
    Map<String, String> macros = new HashMap<>();
    List<Path> xmlFiles = new ArrayList<>();
    for (int i = 0; i < resDirs.size(); i++) {
      Path res = resDirs.get(i), out = outDirs.get(i);
      try (Stream<Path> s = Files.list(res)) {
        for (Path typeDir : s.filter(Files::isDirectory).sorted().collect(Collectors.toList())) {
          String name = typeDir.getFileName().toString();
          Matcher q = API_QUALIFIER.matcher(name);
          if (q.find() && Integer.parseInt(q.group(1)) > api) { stats.droppedDirs++; continue; }
          Path dst = out.resolve(name);
          Files.createDirectories(dst);
          try (Stream<Path> files = Files.list(typeDir)) {
            for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
              Path d = dst.resolve(f.getFileName().toString());
              Files.copy(f, d, StandardCopyOption.REPLACE_EXISTING);
              if (d.toString().endsWith(".xml")) {
                xmlFiles.add(d);
                if (name.startsWith("values")) {
                  Matcher m = MACRO.matcher(Files.readString(d));
                  while (m.find()) macros.put(m.group(1), m.group(2).trim());
                }
              }
            }
          }
        }
      }
    }
    stats.macros = macros.size();
    // an attr that two libraries define with different formats (shimmer and shimmerlayout both
    // define shimmer_auto_start) is given the union of the formats everywhere
    Map<String, Set<String>> attrFormats = new HashMap<>();
    for (Path f : xmlFiles) {
      if (!f.getParent().getFileName().toString().startsWith("values")) continue;
      Matcher m = ATTR_FORMAT.matcher(Files.readString(f));
      while (m.find()) attrFormats.computeIfAbsent(attrName(m), k -> new TreeSet<>()).addAll(Arrays.asList(attrFormat(m).split("\\|")));
    }
    // pass 2: rewrite XML
    for (Path f : xmlFiles) {
      String xml = Files.readString(f), orig = xml;
      for (int round = 0; round < 5 && xml.contains("@macro/"); round++) {
        StringBuilder sb = new StringBuilder();
        Matcher m = MACRO_REF.matcher(xml);
        while (m.find()) {
          String body = macros.get(m.group(1));
          if (body == null) throw new IOException("unknown macro " + m.group() + " in " + f);
          stats.macroRefs++;
          m.appendReplacement(sb, Matcher.quoteReplacement(body));
        }
        m.appendTail(sb);
        xml = sb.toString();
      }
      if (!f.getParent().getFileName().toString().startsWith("values")) {
        // aapt 1 does not accept a reference to an id that is created later in the file ("@+id/")
        int n = xml.split("\"@id/", -1).length - 1;
        if (n > 0) { stats.forwardIds += n; xml = xml.replace("\"@id/", "\"@+id/"); }
      } else {
        xml = MACRO.matcher(xml).replaceAll("");
        StringBuilder sb = new StringBuilder();
        Matcher m = ID_TAG.matcher(xml);
        while (m.find()) { stats.ids++; m.appendReplacement(sb, Matcher.quoteReplacement("<item type=\"id\" name=\"" + m.group(1) + "\"/>")); }
        m.appendTail(sb);
        xml = sb.toString();

        sb = new StringBuilder();
        m = FRACTION_DIMEN.matcher(xml);
        while (m.find()) {
          stats.fractionDimens++;
          m.appendReplacement(sb, Matcher.quoteReplacement("<item name=\"" + m.group(1) + "\" type=\"dimen\" format=\"fraction\">" + m.group(2) + "</item>"));
        }
        m.appendTail(sb);
        xml = sb.toString();

        sb = new StringBuilder();
        m = ATTR_FORMAT.matcher(xml);
        while (m.find()) {
          Set<String> formats = attrFormats.get(attrName(m));
          if (formats.size() > attrFormat(m).split("\\|").length) stats.mergedFormats++;
          m.appendReplacement(sb, Matcher.quoteReplacement("<attr name=\"" + attrName(m) + "\" format=\"" + String.join("|", formats) + "\""));
        }
        m.appendTail(sb);
        xml = sb.toString();

        sb = new StringBuilder();
        m = STYLEABLE_ANDROID_ATTR.matcher(xml);
        while (m.find()) {
          String attr = m.group(1);
          String repl;
          if (fwAttrs.contains(attr)) {
            repl = "<attr name=\"android:" + attr + "\"/>";
            if (!repl.equals(m.group())) stats.strippedFormats++;
          } else {
            stats.renamedAttrs++;
            stats.renamedNames.add(attr);
            repl = "<attr name=\"android_" + attr + "\" format=\"" + ANY_FORMAT + "\"/>";
          }
          m.appendReplacement(sb, Matcher.quoteReplacement(repl));
        }
        m.appendTail(sb);
        xml = sb.toString();

        sb = new StringBuilder();
        m = STYLE_ANDROID_ITEM.matcher(xml);
        while (m.find()) {
          if (fwAttrs.contains(m.group(1))) m.appendReplacement(sb, Matcher.quoteReplacement(m.group()));
          else { stats.droppedItems++; m.appendReplacement(sb, ""); }
        }
        m.appendTail(sb);
        xml = sb.toString();
      }
      if (!xml.equals(orig)) Files.writeString(f, xml);
    }
  }

  /** R.txt lines: "int type name 0x7f010000" or "int[] styleable Name { 0x7f010000, ... }" -> "type name" -> value */
  static Map<String, String> readRTxt(Path f) throws IOException {
    Map<String, String> out = new LinkedHashMap<>();
    for (String line : Files.readAllLines(f)) {
      line = line.trim();
      if (line.isEmpty()) continue;
      String[] p = line.split("\\s+", 4);
      if (p.length < 4) throw new IOException("bad R.txt line in " + f + ": " + line);
      out.put(p[1] + " " + p[2], p[3].trim());
    }
    return out;
  }

  static final Pattern R_CLASS = Pattern.compile("public static final class (\\w+)\\s*\\{");
  static final Pattern R_FIELD = Pattern.compile("public static (?:final )?int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|-?\\d+);");

  static Map<String, Integer> parseR(Path f) throws IOException {
    Map<String, Integer> ids = new LinkedHashMap<>();
    String cls = null;
    for (String line : Files.readAllLines(f)) {
      Matcher c = R_CLASS.matcher(line);
      if (c.find()) cls = c.group(1);
      Matcher m = R_FIELD.matcher(line);
      if (m.find() && cls != null) {
        String v = m.group(2);
        ids.put(cls + "." + m.group(1), v.startsWith("0x") ? (int) Long.parseLong(v.substring(2), 16) : Integer.parseInt(v));
      }
    }
    return ids;
  }

  /** Every id in the committed R.java must equal the id aapt gave that resource. */
  static int checkPins(Path committed, Path generated) throws IOException {
    Map<String, Integer> want = parseR(committed);
    Map<String, Integer> got = parseR(generated);
    List<String> bad = new ArrayList<>();
    int shipped = 0;
    for (Map.Entry<String, Integer> e : want.entrySet()) {
      Integer g = got.get(e.getKey());
      if (g != null) shipped++;
      if (!e.getValue().equals(g))
        bad.add(String.format("%s: committed 0x%08x, aapt %s", e.getKey(), e.getValue(), g == null ? "none" : String.format("0x%08x", g)));
    }
    if (want.isEmpty()) bad.add("no ids found in " + committed);
    if (!bad.isEmpty())
      throw new IllegalStateException("committed R.java does not match aapt (pin the ids in res/values/public.xml):\n  " + String.join("\n  ", bad));
    return shipped;
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
    }
  }

  /**
   * Swaps two type ids of the app package (0x7f) in aapt's output: the type chunks and type names of
   * resources.arsc, every resource id held in its entries, bags and compiled XML files, and the
   * generated R.java / R.txt. A no-op when the committed attr type is already 0x01.
   */
  static class TypeSwap {
    final int a, b;   // the committed attr type id and 1
    TypeSwap(int a, int b) { this.a = a; this.b = b; }

    static TypeSwap of(Path committedR) throws IOException {
      Integer attr = null;
      for (Map.Entry<String, Integer> e : parseR(committedR).entrySet())
        if (e.getKey().startsWith("attr.")) { attr = (e.getValue() >> 16) & 0xff; break; }
      return new TypeSwap(attr == null ? 1 : attr, 1);
    }

    boolean active() { return a != b; }

    int id(int id) {
      if (!active() || (id >>> 24) != 0x7f) return id;
      int t = (id >> 16) & 0xff;
      if (t != a && t != b) return id;
      return (id & 0xff00ffff) | ((t == a ? b : a) << 16);
    }

    /** A copy of the app's res/ whose public.xml pins carry the swapped ids (the rest is linked). */
    Path pins(Path res, Path out) throws IOException {
      if (!active()) return res;
      deleteTree(out);
      try (Stream<Path> s = Files.walk(res)) {
        for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
          Path d = out.resolve(res.relativize(f).toString());
          Files.createDirectories(d.getParent());
          if (f.getFileName().toString().equals("public.xml")) Files.writeString(d, text(Files.readString(f)));
          else Files.copy(f, d);
        }
      }
      return out;
    }

    String text(String s) {
      Matcher m = Pattern.compile("0x7f[0-9a-fA-F]{6}").matcher(s);
      StringBuilder sb = new StringBuilder();
      while (m.find()) m.appendReplacement(sb, String.format("0x%08x", id((int) Long.parseLong(m.group().substring(2), 16))));
      m.appendTail(sb);
      return sb.toString();
    }

    void apply(Path apk, Path rOut) throws IOException {
      if (!active()) return;
      try (Stream<Path> s = Files.walk(rOut)) {
        for (Path f : s.filter(x -> x.toString().endsWith(".java") || x.toString().endsWith(".txt")).collect(Collectors.toList()))
          Files.writeString(f, text(Files.readString(f)));
      }
      Path tmp = apk.resolveSibling(apk.getFileName() + ".swap");
      try (ZipFile in = new ZipFile(apk.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
        for (ZipEntry e : Collections.list(in.entries())) {
          byte[] data = in.getInputStream(e).readAllBytes();
          ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
          if (e.getName().equals("resources.arsc")) table(buf);
          else if (e.getName().endsWith(".xml") && data.length > 8 && buf.getShort(0) == 0x0003) xml(buf);
          ZipEntry n = new ZipEntry(e.getName());
          n.setMethod(e.getMethod());
          if (e.getMethod() == ZipEntry.STORED) {
            CRC32 crc = new CRC32(); crc.update(data);
            n.setSize(data.length); n.setCompressedSize(data.length); n.setCrc(crc.getValue());
          }
          out.putNextEntry(n);
          out.write(data);
          out.closeEntry();
        }
      }
      Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    void value(ByteBuffer buf, int at) {   // Res_value: size(2) res0(1) dataType(1) data(4)
      int type = buf.get(at + 3) & 0xff;
      if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) buf.putInt(at + 4, id(buf.getInt(at + 4)));
    }

    void table(ByteBuffer buf) {
      int pos = buf.getShort(2) & 0xffff, end = buf.getInt(4);
      for (; pos < end; pos += buf.getInt(pos + 4)) {
        if (buf.getShort(pos) != 0x0200 || buf.getInt(pos + 8) != 0x7f) continue;
        int pkg = pos, typeStrings = pkg + buf.getInt(pkg + 268);
        for (int c = pkg + (buf.getShort(pkg + 2) & 0xffff); c < pkg + buf.getInt(pkg + 4); c += buf.getInt(c + 4)) {
          int kind = buf.getShort(c) & 0xffff;
          if (kind == 0x0001 && c == typeStrings) {   // type names: name i belongs to type i + 1
            int offsets = c + (buf.getShort(c + 2) & 0xffff), oa = buf.getInt(offsets + 4 * (a - 1)), ob = buf.getInt(offsets + 4 * (b - 1));
            buf.putInt(offsets + 4 * (a - 1), ob);
            buf.putInt(offsets + 4 * (b - 1), oa);
          } else if (kind == 0x0202 || kind == 0x0201) {
            int t = buf.get(c + 8) & 0xff;
            if (t == a) buf.put(c + 8, (byte) b); else if (t == b) buf.put(c + 8, (byte) a);
            if (kind == 0x0201) entries(buf, c);
          }
        }
      }
    }

    void entries(ByteBuffer buf, int c) {
      int count = buf.getInt(c + 12), start = c + buf.getInt(c + 16), offsets = c + (buf.getShort(c + 2) & 0xffff);
      for (int i = 0; i < count; i++) {
        int off = buf.getInt(offsets + 4 * i);
        if (off == -1) continue;
        int e = start + off, size = buf.getShort(e) & 0xffff, flags = buf.getShort(e + 2) & 0xffff;
        if ((flags & 0x0001) == 0) { value(buf, e + size); continue; }
        buf.putInt(e + 8, id(buf.getInt(e + 8)));   // parent
        int n = buf.getInt(e + 12);
        for (int k = 0, m = e + size; k < n; k++, m += 12) { buf.putInt(m, id(buf.getInt(m))); value(buf, m + 4); }
      }
    }

    void xml(ByteBuffer buf) {
      int end = buf.getInt(4);
      for (int c = buf.getShort(2) & 0xffff; c < end; c += buf.getInt(c + 4)) {
        int kind = buf.getShort(c) & 0xffff, header = buf.getShort(c + 2) & 0xffff;
        if (kind == 0x0180) {   // resource map
          for (int p = c + header; p < c + buf.getInt(c + 4); p += 4) buf.putInt(p, id(buf.getInt(p)));
        } else if (kind == 0x0102) {   // start element
          int ext = c + header, first = ext + (buf.getShort(ext + 8) & 0xffff), size = buf.getShort(ext + 10) & 0xffff, n = buf.getShort(ext + 12) & 0xffff;
          for (int k = 0; k < n; k++) value(buf, first + k * size + 12);
        } else if (kind == 0x0104) {   // CDATA
          value(buf, c + header + 4);
        }
      }
    }
  }
}
