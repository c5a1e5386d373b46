// The Android side of the Maven build, run by gmavenplus in generate-sources (see ../shared/BUILD.md).
// 1. puts each AAR's classes.jar on the class path in place of the .aar;
// 2. copies each AAR's res/ to target/android/res/NNN-<artifactId>/, rewritten so that Debian's aapt (v1) reads it;
// 3. writes a supplement APK (package android) for framework resources newer than framework-res.apk;
// 4. merges the assets; 5. links all resources with aapt into target/android/resources.ap_;
// 6. writes R classes with final ids for the app, com.mirevik.protocal and each library package;
// 7. writes Robolectric's test_config.properties.
import groovy.transform.Field
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.w3c.dom.Element
import org.w3c.dom.Node

File base = project.basedir
File out = new File(project.build.directory, 'android')
String appPackage = project.properties['android.package']
String frameworkRes = project.properties['android.framework.res']
@Field String AAPT_NS = 'http://schemas.android.com/aapt'
@Field String ANDROID_NS = 'http://schemas.android.com/apk/res/android'
out.mkdirs()

def log(String s) { println "[android] $s" }

def run(List<String> cmd, File logFile = null) {
    def pb = new ProcessBuilder(cmd).redirectErrorStream(true)
    def p = pb.start()
    def text = p.inputStream.getText('UTF-8')
    int rc = p.waitFor()
    if (logFile != null) logFile.text = text
    if (rc != 0) {
        def errors = text.readLines().findAll { !(it =~ /ResTable_typeSpec|beyond type entryCount|Package not found for resource|is larger than entry count/) }
        throw new RuntimeException("failed (${rc}): ${cmd.take(3).join(' ')}\n${errors.join('\n')}")
    }
    return text
}

def unzip(File zip, File dest) {
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def f = new File(dest, e.name)
            if (e.directory) { f.mkdirs(); return }
            f.parentFile.mkdirs()
            f.withOutputStream { o -> z.getInputStream(e).withCloseable { i -> o << i } }
        }
    }
}

// ---- 1. AARs onto the class path ----
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.extension = 'jar'
jarHandler.language = 'java'
List<Map> aars = []
List extraArtifacts = []
project.artifacts.each { a ->
    if (a.type != 'aar') return
    def dir = new File(out, "aar/${a.groupId}/${a.artifactId}-${a.version}")
    def stamp = new File(dir, '.unpacked')
    if (!stamp.exists() || stamp.lastModified() < a.file.lastModified()) {
        dir.deleteDir(); dir.mkdirs()
        unzip(a.file, dir)
        stamp.text = a.file.path
    }
    def classes = new File(dir, 'classes.jar')
    a.file = classes
    a.artifactHandler = jarHandler
    def libs = new File(dir, 'libs')
    if (libs.isDirectory()) {
        libs.listFiles().findAll { it.name.endsWith('.jar') }.sort().each { j ->
            def extra = new DefaultArtifact(a.groupId, a.artifactId + '-libs-' + j.name.replace('.jar', ''), a.version,
                    a.scope, 'jar', null, jarHandler)
            extra.file = j
            extraArtifacts << extra
        }
    }
    def manifest = new File(dir, 'AndroidManifest.xml')
    def pkg = (manifest.text =~ /package="([^"]+)"/)[0][1]
    aars << [artifact: a, dir: dir, pkg: pkg]
}
project.artifacts.addAll(extraArtifacts)
log "${aars.size()} AARs on the class path"

// ---- 2. AAR res/ rewritten for aapt v1 ----
def parseXml(File f) {
    def dbf = DocumentBuilderFactory.newInstance()
    dbf.namespaceAware = true
    return dbf.newDocumentBuilder().parse(f)
}

def writeXml(doc, File f) {
    def t = TransformerFactory.newInstance().newTransformer()
    t.setOutputProperty(OutputKeys.ENCODING, 'UTF-8')
    f.withOutputStream { o -> t.transform(new DOMSource(doc), new StreamResult(o)) }
}

List<Element> childElements(Node n) {
    def list = []
    for (def c = n.firstChild; c != null; c = c.nextSibling) if (c.nodeType == Node.ELEMENT_NODE) list << (Element) c
    return list
}

// Moves each inline <aapt:attr> child to a file of its own and points the attribute at it.
def extractAaptAttrs(File f, File resDir) {
    def doc = parseXml(f)
    def found = doc.getElementsByTagNameNS(AAPT_NS, 'attr')
    if (found.length == 0) return
    def nodes = (0..<found.length).collect { found.item(it) }
    def qualifiers = f.parentFile.name.contains('-') ? f.parentFile.name.substring(f.parentFile.name.indexOf('-')) : ''
    def baseName = f.name.replace('.xml', '')
    nodes.eachWithIndex { Element attr, int i ->
        def child = childElements(attr)[0]
        def tag = child.localName ?: child.tagName
        def type = tag in ['objectAnimator', 'set', 'animator', 'propertyValuesHolder'] ? 'animator' :
                (tag.endsWith('Interpolator') ? 'interpolator' : 'drawable')
        def name = "${baseName}__aapt_${i}"
        def newDoc = DocumentBuilderFactory.newInstance().with { namespaceAware = true; it }.newDocumentBuilder().newDocument()
        def imported = (Element) newDoc.importNode(child, true)
        imported.setAttributeNS('http://www.w3.org/2000/xmlns/', 'xmlns:android', ANDROID_NS)
        imported.setAttributeNS('http://www.w3.org/2000/xmlns/', 'xmlns:aapt', AAPT_NS)
        newDoc.appendChild(imported)
        def target = new File(resDir, type + qualifiers)
        target.mkdirs()
        writeXml(newDoc, new File(target, name + '.xml'))
        def parent = (Element) attr.parentNode
        def attrName = attr.getAttribute('name')
        if (attrName.startsWith('android:')) parent.setAttributeNS(ANDROID_NS, attrName, "@${type}/${name}")
        else parent.setAttribute(attrName, "@${type}/${name}")
        parent.removeChild(attr)
    }
    writeXml(doc, f)
    // nested aapt:attr inside the extracted files
    resDir.eachFileRecurse { g -> if (g.name.startsWith(baseName + '__aapt_') && g.text.contains('aapt:attr')) extractAaptAttrs(g, resDir) }
}

def rewriteValues(File f, Map macros) {
    def doc = parseXml(f)
    def root = doc.documentElement
    boolean changed = false
    childElements(root).each { e ->
        def tag = e.tagName
        if (tag == 'macro') { root.removeChild(e); changed = true; return }
        if (tag == 'id') {
            def item = doc.createElement('item')
            item.setAttribute('type', 'id'); item.setAttribute('name', e.getAttribute('name'))
            root.replaceChild(item, e); changed = true; return
        }
        if (tag == 'dimen' && e.textContent.trim().endsWith('%')) {
            def item = doc.createElement('item')
            item.setAttribute('type', 'dimen'); item.setAttribute('name', e.getAttribute('name'))
            item.setAttribute('format', 'fraction'); item.textContent = e.textContent.trim()
            root.replaceChild(item, e); changed = true; return
        }
        if (tag == 'declare-styleable') {
            def seen = [] as Set
            childElements(e).each { a ->
                if (a.tagName != 'attr') return
                def n = a.getAttribute('name')
                if (!seen.add(n)) { e.removeChild(a); changed = true; return }
                if (n.startsWith('android:') && a.hasAttribute('format')) { a.removeAttribute('format'); changed = true }
            }
        }
    }
    if (changed) writeXml(doc, f)
}

File resRoot = new File(out, 'res')
def resStamp = new File(resRoot, '.rewritten')
def aarResDirs = []
aars.eachWithIndex { aar, i ->
    def src = new File(aar.dir, 'res')
    if (!src.isDirectory() || !src.list()) return
    aarResDirs << new File(resRoot, String.format('%03d-%s', i, aar.artifact.artifactId))
}
def aarKey = aars.collect { "${it.artifact.groupId}:${it.artifact.artifactId}:${it.artifact.version}" }.join('\n')
if (!resStamp.exists() || resStamp.text != aarKey) {
    resRoot.deleteDir(); resRoot.mkdirs()
    Map macros = [:]
    aars.each { aar ->
        def src = new File(aar.dir, 'res')
        if (!src.isDirectory()) return
        src.eachFileRecurse { f ->
            if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
                (f.text =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() }
            }
        }
    }
    int i = 0
    aars.eachWithIndex { aar, idx ->
        def src = new File(aar.dir, 'res')
        if (!src.isDirectory() || !src.list()) return
        def dest = new File(resRoot, String.format('%03d-%s', idx, aar.artifact.artifactId))
        src.eachFileRecurse { f ->
            if (f.isDirectory()) return
            def rel = src.toPath().relativize(f.toPath()).toString()
            def g = new File(dest, rel)
            g.parentFile.mkdirs()
            if (!f.name.endsWith('.xml')) { g.bytes = f.bytes; return }
            def text = f.getText('UTF-8')
            if (text.contains('@macro/')) text = text.replaceAll(/@macro\/([\w.]+)/) { all, n -> macros[n] ?: all }
            if (!f.parentFile.name.startsWith('values')) text = text.replace('"@id/', '"@+id/')
            g.setText(text, 'UTF-8')
        }
        dest.eachFileRecurse { f ->
            if (!f.name.endsWith('.xml')) return
            if (f.parentFile.name.startsWith('values')) rewriteValues(f, macros)
            else if (f.text.contains('aapt:attr')) extractAaptAttrs(f, dest)
        }
    }
    resStamp.text = aarKey
    log "rewrote the res of ${aarResDirs.size()} AARs"
}

// ---- 3. framework supplement ----
File appRes = new File(base, 'src/main/res')
def frameworkNames = new File(out, 'framework-names.txt')
if (!frameworkNames.exists()) {
    def dump = run(['aapt', 'dump', 'resources', frameworkRes])
    def names = [] as TreeSet
    (dump =~ /spec resource 0x[0-9a-f]+ android:(\w+)\/([\w.]+):/).each { m -> names << "${m[1]}/${m[2]}".toString() }
    frameworkNames.text = names.join('\n')
}
Set<String> known = frameworkNames.readLines() as Set

def collectRefs(File dir, Set<String> refs) {
    if (!dir.isDirectory()) return
    dir.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        def t = f.getText('UTF-8')
        (t =~ /@android:(\w+)\/([\w.]+)/).each { m -> refs << "${m[1]}/${m[2]}".toString() }
        (t =~ /\?android:(?:attr\/)?([\w.]+)/).each { m -> refs << "attr/${m[1]}".toString() }
        (t =~ /name="android:([\w.]+)"/).each { m -> refs << "attr/${m[1]}".toString() }
        (t =~ /\sandroid:(\w+)\s*=/).each { m -> refs << "attr/${m[1]}".toString() }
    }
}
def aarRefsFile = new File(out, 'aar-framework-refs.txt')
Set<String> refs = [] as TreeSet
if (!aarRefsFile.exists() || aarRefsFile.lastModified() < resStamp.lastModified()) {
    def aarRefs = [] as TreeSet
    collectRefs(resRoot, aarRefs)
    aarRefsFile.text = aarRefs.join('\n')
}
refs.addAll(aarRefsFile.readLines().findAll { it })
collectRefs(appRes, refs)
def missing = refs.findAll { !known.contains(it) && !it.startsWith('attr/xmlns') }
def androidAll = project.artifacts.find { it.artifactId == 'android-all' }.file
def loader = new URLClassLoader([androidAll.toURI().toURL()] as URL[], (ClassLoader) null)
def supDir = new File(out, 'framework-supplement')
def supValues = new StringBuilder('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
def supPublic = new StringBuilder()
int supCount = 0
missing.each { ref ->
    def (type, name) = ref.split('/', 2)
    Integer id = null
    try {
        id = loader.loadClass("android.R\$${type}").getField(name.replace('.', '_')).getInt(null)
    } catch (Throwable ignored) { }
    if (id == null) return
    switch (type) {
        case 'attr': supValues << "  <attr name=\"${name}\" format=\"${name == 'lStar' ? 'float' : 'reference|color|dimension|float|integer|string|boolean'}\"/>\n"; break
        case 'color': supValues << "  <color name=\"${name}\">#ff000000</color>\n"; break
        case 'dimen': supValues << "  <dimen name=\"${name}\">0dp</dimen>\n"; break
        case 'string': supValues << "  <string name=\"${name}\"></string>\n"; break
        case 'integer': supValues << "  <integer name=\"${name}\">0</integer>\n"; break
        case 'bool': supValues << "  <bool name=\"${name}\">false</bool>\n"; break
        case 'style': supValues << "  <style name=\"${name}\"/>\n"; break
        case 'id': supValues << "  <item type=\"id\" name=\"${name}\"/>\n"; break
        case 'drawable': supValues << "  <drawable name=\"${name}\">#00000000</drawable>\n"; break
        default: return
    }
    supPublic << "  <public type=\"${type}\" name=\"${name}\" id=\"${String.format('0x%08x', id)}\"/>\n"
    supCount++
}
supValues << supPublic << '</resources>\n'
def supValuesFile = new File(supDir, 'res/values/values.xml')
def supApk = new File(out, 'framework-supplement.apk')
if (!supApk.exists() || !supValuesFile.exists() || supValuesFile.text != supValues.toString()) {
    supValuesFile.parentFile.mkdirs()
    supValuesFile.text = supValues.toString()
    new File(supDir, 'AndroidManifest.xml').text = '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n'
    run(['aapt', 'package', '-f', '-x', '-M', new File(supDir, 'AndroidManifest.xml').path,
         '-S', new File(supDir, 'res').path, '-F', supApk.path])
    log "framework supplement: ${supCount} resources"
}

// ---- 4. assets ----
def assets = new File(out, 'assets')
assets.deleteDir(); assets.mkdirs()
def copyTree = { File from ->
    if (!from.isDirectory()) return
    from.eachFileRecurse { f ->
        if (f.isDirectory()) return
        def g = new File(assets, from.toPath().relativize(f.toPath()).toString())
        g.parentFile.mkdirs(); g.bytes = f.bytes
    }
}
aars.each { copyTree(new File(it.dir, 'assets')) }
copyTree(new File(base, 'src/main/assets'))

// ---- 5. aapt package ----
def symbols = new File(out, 'symbols'); symbols.mkdirs()
def aaptR = new File(out, 'aapt-r'); aaptR.mkdirs()
def apk = new File(out, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '-M', new File(base, 'src/main/AndroidManifest.xml').path,
           '-I', frameworkRes, '-I', supApk.path]
if (appRes.isDirectory()) cmd += ['-S', appRes.path]
aarResDirs.each { cmd += ['-S', it.path] }
cmd += ['-A', assets.path, '-F', apk.path, '-J', aaptR.path, '--output-text-symbols', symbols.path]
new File(out, 'aapt-command.txt').text = cmd.join(' ') + '\n'
run(cmd, new File(out, 'aapt.log'))
log "linked ${apk.name}"

// ---- 6. R classes ----
Map<String, Map<String, String>> appSymbols = new LinkedHashMap()   // type -> name -> "javaType|value"
new File(symbols, 'R.txt').eachLine { line ->
    def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (!m) return
    appSymbols.computeIfAbsent(m[0][2], { new LinkedHashMap() })[m[0][3]] = m[0][1] + '|' + m[0][4]
}
def writeR = { String pkg, Map<String, Collection<String>> wanted ->
    def sb = new StringBuilder("/* Written by build/android.groovy from aapt's R.txt. */\npackage ${pkg};\n\npublic final class R {\n")
    appSymbols.each { type, names ->
        def keep = wanted == null ? names.keySet() : (wanted[type] ?: []).findAll { names.containsKey(it) }
        if (!keep) return
        sb << "  public static final class ${type} {\n"
        keep.each { n ->
            def (jt, v) = names[n].split('\\|', 2)
            sb << "    public static final ${jt} ${n} = ${jt == 'int[]' ? v.trim() : v};\n"
        }
        sb << '  }\n'
    }
    sb << '}\n'
    def f = new File(project.build.directory, "generated-sources/android-r/${pkg.replace('.', '/')}/R.java")
    f.parentFile.mkdirs()
    if (!f.exists() || f.text != sb.toString()) f.text = sb.toString()
}
def rDir = new File(project.build.directory, 'generated-sources/android-r')
rDir.deleteDir()
writeR(appPackage, null)
writeR('com.mirevik.protocal', null)
Map<String, Map<String, Set<String>>> libSymbols = [:]
aars.each { aar ->
    def rtxt = new File(aar.dir, 'R.txt')
    if (!rtxt.exists() || aar.pkg == appPackage) return
    def wanted = libSymbols.computeIfAbsent(aar.pkg, { [:] })
    rtxt.eachLine { line ->
        def m = line =~ /^int(?:\[\])? (\w+) (\w+) /
        if (m) wanted.computeIfAbsent(m[0][1], { new LinkedHashSet() }) << m[0][2]
    }
}
libSymbols.each { pkg, wanted -> writeR(pkg, wanted) }
project.addCompileSourceRoot(rDir.path)
log "R classes for ${libSymbols.size() + 2} packages"

// ---- 7. Robolectric's config ----
def testConfig = new File(out, 'test-config/com/android/tools/test_config.properties')
testConfig.parentFile.mkdirs()
testConfig.text = "android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').absolutePath}\n" +
        "android_resource_apk=${apk.absolutePath}\n" +
        "android_custom_package=${appPackage}\n"
def res = new org.apache.maven.model.Resource()
res.directory = new File(out, 'test-config').path
project.addTestResource(res)
