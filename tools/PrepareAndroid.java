/*
 * main runs the steps in order. It unpacks every AAR first because unpack sends each class file
 * through rewrite, which fills the shared usedR set. Only after that does main read each AAR's
 * manifest and keep the packages found in usedR. unpack routes jars to copyClasses and resources
 * to target/aar, and rewrite edits only constant-pool strings. The aapt argument list grows as
 * main goes, and a non-zero exit aborts the build with the whole command in the message.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin) in generate-sources, from the project's base directory.
 * args: [0] file listing the AARs (maven-dependency-plugin build-classpath), [1] extra R packages "a:b:c".
 * 1. Unpacks each AAR's res/ and AndroidManifest.xml into target/aar/NAME/.
 * 2. Copies the classes of each AAR's classes.jar and libs/*.jar into target/classes (so they are on the
 *    compile and test class paths), renaming old support-library references to AndroidX (a tiny jetifier).
 * 3. Runs Debian's aapt (v1) to link src/main/res, stubs/res and the AARs' res against framework-res (API 29): it writes
 *    target/resources.apk (read by Robolectric, see src/test/resources/com/android/tools/test_config.properties)
 *    and identical R.java files for the app's package, the extra packages and each AAR package whose R class
 *    some AAR class uses (library R classes are left out of AARs). Ids are final constants, so `case R.id.x:` compiles.
 */
public class PrepareAndroid {
  static final Path TARGET = Path.of("target"), CLASSES = TARGET.resolve("classes");
  /**
   * matches() needs the whole UTF-8 entry, so "com/a/R$id" counts but a descriptor "Lcom/a/R$id;"
   * does not, because of its semicolon; group 1 is the package path.
   */
  static final Pattern R_CLASS = Pattern.compile("([\\w/]+)/R\\$\\w+");
  /**
   * Written by rewrite during unpack and read by main's second loop, so every AAR must be unpacked
   * before any manifest is checked.
   */
  static final Set<String> usedR = new HashSet<>();
  // old support-library names used by AARs that were never migrated -> AndroidX names (add rows as needed)
  static final String[][] JETIFY = {
    {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
    {"android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager"},
    {"android/support/annotation/", "androidx/annotation/"},
  };

  public static void main(String[] args) throws Exception {
    String aarList = Files.readString(Path.of(args[0])).trim();
    Set<String> packages = new LinkedHashSet<>();
    // The set keeps order and drops duplicates; an empty or doubled separator yields "" entries,
    // which are removed before aapt runs.
    if (args.length > 1) packages.addAll(Arrays.asList(args[1].split(":")));
    // --auto-add-overlay lets resources that appear only in later -S directories be added, not
    // just override earlier ones.
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
        "-I", "/usr/share/android-framework-res/framework-res.apk", "-S", "src/main/res", "-S", "stubs/res"));
    List<Path> dirs = new ArrayList<>();
    // An empty list file gives no AARs, since splitting "" would otherwise yield one empty path.
    for (String aar : aarList.isEmpty() ? new String[0] : aarList.split(File.pathSeparator)) {
      // For example, /m/foo-1.0.aar unpacks to target/aar/foo-1.0; two AARs with the same file
      // name would share one directory.
      Path dir = TARGET.resolve("aar").resolve(Path.of(aar).getFileName().toString().replaceFirst("\\.aar$", ""));
      unpack(Path.of(aar), dir);
      dirs.add(dir);
    }
    // A separate loop is needed because a package's R may be referenced by a class in a later AAR,
    // so usedR is complete only now.
    for (Path dir : dirs) {  // in class path order: a resource found in an earlier directory wins
      // An AAR without AndroidManifest.xml makes readString throw NoSuchFileException, which stops
      // the build.
      Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
      // Only the first package attribute is taken, and the package is linked only if some class
      // referenced its R.
      if (m.find() && usedR.contains(m.group(1))) packages.add(m.group(1));
      if (Files.isDirectory(dir.resolve("res"))) { cmd.add("-S"); cmd.add(dir.resolve("res").toString()); }
    }
    // Assets are passed only when the directory exists.
    if (Files.isDirectory(Path.of("src/main/assets"))) { cmd.add("-A"); cmd.add("src/main/assets"); }
    Path gen = TARGET.resolve("generated-sources/r");
    Files.createDirectories(gen);
    cmd.addAll(List.of("-J", gen.toString(), "-F", TARGET.resolve("resources.apk").toString()));
    packages.remove("");
    if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
    // inheritIO sends aapt's output to the build log; waitFor blocks until aapt exits.
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
  }

  static void unpack(Path aar, Path dir) throws IOException {
    try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
      for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
        String n = e.getName();
        if (e.isDirectory()) continue;
        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
          // A nested jar is read fully into memory and walked as its own zip stream, since
          // ZipInputStream cannot seek.
          copyClasses(new ZipInputStream(new ByteArrayInputStream(zin.readAllBytes())));
        } else if (n.equals("AndroidManifest.xml") || n.startsWith("res/")) {
          Path out = dir.resolve(n);
          Files.createDirectories(out.getParent());
          // Copies only the current entry, because the stream ends at the entry's end; other
          // entries, such as jni or proguard files, are skipped.
          Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  static void copyClasses(ZipInputStream jar) throws IOException {
    for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
      // META-INF class files, such as versioned ones, are skipped.
      if (e.isDirectory() || !e.getName().endsWith(".class") || e.getName().startsWith("META-INF/")) continue;
      Path out = CLASSES.resolve(e.getName());
      Files.createDirectories(out.getParent());
      // Files.write truncates, so a class found in a later jar replaces an earlier one, unlike
      // resources, where the earlier directory wins.
      Files.write(out, rewrite(jar.readAllBytes()));
    }
  }

  /** Notes which R classes a class file uses and renames support-library names in its constant pool's
   *  UTF-8 entries; the rest of the file is copied as is. */
  static byte[] rewrite(byte[] b) throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    // The magic number, then the minor and major versions (two shorts in one int), are copied
    // unchanged.
    out.writeInt(in.readInt());
    out.writeInt(in.readInt());
    // The count is one more than the number of entries, since pool indices start at 1.
    int count = in.readUnsignedShort();
    out.writeShort(count);
    for (int i = 1; i < count; i++) {
      int tag = in.readUnsignedByte();
      out.writeByte(tag);
      switch (tag) {
        case 1 -> {
          // readUTF and writeUTF use the same two-byte length plus modified UTF-8 form as a class
          // file Utf8 entry, so the length is recomputed after renaming.
          String s = in.readUTF();
          Matcher m = R_CLASS.matcher(s);
          // For example, com/a/R$id records com.a.
          if (m.matches()) usedR.add(m.group(1).replace('/', '.'));
          // Renaming works on substrings, so descriptors and signatures change too;
          // "android/support/annotation/" to "androidx/annotation/" shrinks an entry by 7 bytes,
          // which is fine because the pool is referenced by index, not offset.
          for (String[] r : JETIFY) s = s.replace(r[0], r[1]);
          out.writeUTF(s);
        }
        // Class, String, MethodType, Module and Package: one two-byte index.
        case 7, 8, 16, 19, 20 -> out.writeShort(in.readUnsignedShort());
        // Integer, Float, the three member refs, NameAndType, Dynamic and InvokeDynamic: four
        // bytes.
        case 3, 4, 9, 10, 11, 12, 17, 18 -> out.writeInt(in.readInt());
        // Long and Double take eight bytes and two pool slots, so i skips the unusable next index.
        case 5, 6 -> { out.writeLong(in.readLong()); i++; }
        // MethodHandle: a one-byte kind and a two-byte index.
        case 15 -> { out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); }
        // An unknown entry has no known length, so everything after it would be misread; the copy
        // stops instead.
        default -> throw new IOException("unknown constant pool tag " + tag);
      }
    }
    // Access flags, fields, methods and attributes follow the pool and are copied byte for byte.
    in.transferTo(out);
    return bytes.toByteArray();
  }
}
