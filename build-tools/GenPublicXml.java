import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Build tool (JDK single-file program) that keeps aapt's resource ids equal to the committed R.java.
 *
 * <pre>
 * java GenPublicXml.java R.java outDir resDir...     writes outDir/values/public.xml and outDir/values/ids.xml
 * java GenPublicXml.java --verify R.java aaptR.java  fails when aapt gave a shared name another value
 * </pre>
 *
 * public.xml pins every R.java entry whose resource exists in one of the res dirs. ids.xml declares
 * every R.id name (plus the ids that only layouts create), so each id exists and is pinned. A resource
 * that exists but is not in R.java is pinned above the highest R.java id of its type (a type R.java
 * lacks gets a type id above the highest one R.java uses); with -Dstrict=true it fails the build instead.
 */
public class GenPublicXml {

	private static final Pattern CLASS = Pattern.compile("\\bclass\\s+(\\w+)");
	private static final Pattern FIELD = Pattern.compile("\\bint\\s+(\\w+)\\s*=\\s*(0[xX][0-9a-fA-F]+|-?\\d+)\\s*;");
	private static final Pattern NEW_ID = Pattern.compile("@\\+id/([\\w.]+)");

	public static void main(String[] args) throws Exception {
		if (args.length >= 1 && "--verify".equals(args[0])) {
			if (args.length != 3) {
				usage();
			}
			System.exit(verify(new File(args[1]), new File(args[2])));
		}
		if (args.length < 3) {
			usage();
		}
		generate(new File(args[0]), new File(args[1]), args);
	}

	private static void usage() {
		System.err.println("usage: GenPublicXml R.java outDir resDir... | GenPublicXml --verify R.java aaptR.java");
		System.exit(2);
	}

	/** type -> (field name -> value) of an R.java file; with styleable the int index fields are kept. */
	static Map<String, Map<String, Integer>> readR(File rJava, boolean withStyleable) throws IOException {
		Map<String, Map<String, Integer>> r = new TreeMap<>();
		String type = null;
		for (String line : Files.readAllLines(rJava.toPath(), StandardCharsets.UTF_8)) {
			Matcher c = CLASS.matcher(line);
			if (c.find() && !"R".equals(c.group(1))) {
				type = c.group(1);
				continue;
			}
			Matcher f = FIELD.matcher(line);
			if (type == null || !f.find() || (!withStyleable && "styleable".equals(type))) {
				continue;
			}
			String v = f.group(2);
			int value = v.startsWith("0x") || v.startsWith("0X") ? (int) Long.parseLong(v.substring(2), 16) : Integer.parseInt(v);
			r.computeIfAbsent(type, k -> new TreeMap<>()).put(f.group(1), value);
		}
		return r;
	}

	// ------------------------------------------------------------------ generate

	/** type -> (R field name -> resource name as written in res) */
	private static final Map<String, Map<String, String>> found = new TreeMap<>();

	private static void add(String type, String name) {
		if (name == null || name.isEmpty() || name.contains(":")) {
			return;
		}
		found.computeIfAbsent(type, k -> new TreeMap<>()).putIfAbsent(name.replace('.', '_'), name);
	}

	private static void generate(File rJava, File outDir, String[] args) throws Exception {
		Map<String, Map<String, Integer>> r = readR(rJava, false);
		for (int i = 2; i < args.length; i++) {
			File resDir = new File(args[i]);
			if (!resDir.isDirectory()) {
				System.out.println("GenPublicXml: skipping missing res dir " + resDir);
				continue;
			}
			File[] folders = resDir.listFiles(File::isDirectory);
			for (File folder : folders) {
				String type = folder.getName().split("-")[0];
				File[] files = folder.listFiles(File::isFile);
				for (File file : files) {
					String fileName = file.getName();
					if (fileName.startsWith(".")) {
						continue;
					}
					if ("values".equals(type)) {
						if (fileName.endsWith(".xml")) {
							scanValues(file);
						}
						continue;
					}
					int dot = fileName.indexOf('.');
					add(type, dot < 0 ? fileName : fileName.substring(0, dot));
					if (fileName.endsWith(".xml")) {
						Matcher m = NEW_ID.matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
						while (m.find()) {
							add("id", m.group(1));
						}
					}
				}
			}
		}
		// every R.id name is declared in ids.xml, so every one exists
		for (String name : r.getOrDefault("id", new TreeMap<>()).keySet()) {
			add("id", name);
		}

		boolean strict = Boolean.getBoolean("strict");
		int maxTypeId = 0;
		for (Map<String, Integer> fields : r.values()) {
			for (int v : fields.values()) {
				maxTypeId = Math.max(maxTypeId, (v >> 16) & 0xff);
			}
		}
		List<String> publics = new ArrayList<>();
		List<String> extras = new ArrayList<>();
		for (Map.Entry<String, Map<String, String>> t : found.entrySet()) {
			String type = t.getKey();
			Map<String, Integer> known = r.get(type);
			int next;
			if (known != null) {
				int max = 0;
				for (int v : known.values()) {
					max = Math.max(max, v);
				}
				next = max + 1;
			} else {
				next = 0x7f000000 | (++maxTypeId << 16);
			}
			for (Map.Entry<String, String> res : t.getValue().entrySet()) {
				Integer id = known == null ? null : known.get(res.getKey());
				if (id == null) {
					id = next++;
					extras.add(type + "/" + res.getValue());
				}
				publics.add(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\" />", type, res.getValue(), id));
			}
		}
		if (!extras.isEmpty()) {
			System.out.println("GenPublicXml: " + extras.size() + " resource(s) not in R.java, pinned above the R.java range of their type: " + extras);
			if (strict) {
				System.err.println("GenPublicXml: -Dstrict=true and resources missing from R.java: " + extras);
				System.exit(1);
			}
		}

		File values = new File(outDir, "values");
		if (!values.isDirectory() && !values.mkdirs()) {
			throw new IOException("cannot create " + values);
		}
		try (PrintWriter w = new PrintWriter(new File(values, "public.xml"), "UTF-8")) {
			w.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			w.println("<!-- Generated by build-tools/GenPublicXml.java from R.java. Do not edit. -->");
			w.println("<resources>");
			for (String p : publics) {
				w.println(p);
			}
			w.println("</resources>");
		}
		try (PrintWriter w = new PrintWriter(new File(values, "ids.xml"), "UTF-8")) {
			w.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			w.println("<!-- Generated by build-tools/GenPublicXml.java from R.java. Do not edit. -->");
			w.println("<resources>");
			for (String name : found.get("id").values()) {
				w.println("    <item type=\"id\" name=\"" + name + "\" />");
			}
			w.println("</resources>");
		}
		System.out.println("GenPublicXml: " + publics.size() + " public entries, " + found.get("id").size() + " ids -> " + values);
	}

	private static void scanValues(File file) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		Element root = dbf.newDocumentBuilder().parse(file).getDocumentElement();
		for (Element e : children(root)) {
			String tag = e.getTagName();
			String name = e.getAttribute("name");
			switch (tag) {
			case "string":
			case "color":
			case "dimen":
			case "style":
			case "bool":
			case "integer":
			case "plurals":
			case "drawable":
			case "fraction":
				add(tag, name);
				break;
			case "array":
			case "string-array":
			case "integer-array":
				add("array", name);
				break;
			case "item":
				if (!e.getAttribute("type").isEmpty()) {
					add(e.getAttribute("type"), name);
				}
				break;
			case "attr":
				addAttr(e);
				break;
			case "declare-styleable":
				for (Element a : children(e)) {
					if ("attr".equals(a.getTagName())) {
						addAttr(a);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	private static void addAttr(Element attr) {
		add("attr", attr.getAttribute("name"));
		for (Element v : children(attr)) {
			if ("enum".equals(v.getTagName()) || "flag".equals(v.getTagName())) {
				add("id", v.getAttribute("name"));
			}
		}
	}

	private static List<Element> children(Element e) {
		List<Element> list = new ArrayList<>();
		NodeList nodes = e.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
				list.add((Element) nodes.item(i));
			}
		}
		return list;
	}

	// ------------------------------------------------------------------ verify

	private static int verify(File committed, File generated) throws IOException {
		Map<String, Map<String, Integer>> want = readR(committed, true);
		Map<String, Map<String, Integer>> got = readR(generated, true);
		Map<String, String> wrong = new LinkedHashMap<>();
		int shared = 0;
		TreeSet<String> onlyAapt = new TreeSet<>();
		for (Map.Entry<String, Map<String, Integer>> t : got.entrySet()) {
			Map<String, Integer> w = want.getOrDefault(t.getKey(), new TreeMap<>());
			for (Map.Entry<String, Integer> f : t.getValue().entrySet()) {
				Integer expected = w.get(f.getKey());
				if (expected == null) {
					onlyAapt.add(t.getKey() + "." + f.getKey());
					continue;
				}
				shared++;
				if (!expected.equals(f.getValue())) {
					wrong.put(t.getKey() + "." + f.getKey(), String.format("R.java 0x%08x, aapt 0x%08x", expected, f.getValue()));
				}
			}
		}
		if (!onlyAapt.isEmpty()) {
			System.out.println("GenPublicXml --verify: not in R.java (add a constant to use them from code): " + onlyAapt);
		}
		if (!wrong.isEmpty()) {
			System.err.println("GenPublicXml --verify: " + wrong.size() + " id(s) differ from R.java:");
			for (Map.Entry<String, String> e : wrong.entrySet()) {
				System.err.println("  R." + e.getKey() + ": " + e.getValue());
			}
			return 1;
		}
		System.out.println("GenPublicXml --verify: " + shared + " shared names, all equal to R.java");
		return 0;
	}
}
