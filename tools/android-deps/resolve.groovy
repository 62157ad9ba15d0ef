// Resolves android-deps.txt like Gradle does for an Android app, using Maven's own resolver:
//  - reads Gradle module metadata (.module) where published, else the POM
//  - picks the Android (androidJvm) or JVM runtime variant, follows "available-at" (KMP roots)
//  - highest requested version wins (Gradle), dependency constraints raise versions of present modules
//  - writes a flat, fully pinned <dependencies> block (each entry excludes *:*) into the app pom
import groovy.json.JsonSlurper
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.resolution.*
import org.apache.maven.artifact.versioning.ComparableVersion

def system = session.container.lookup(RepositorySystem)
def rs = session.repositorySession
def repos = project.remoteProjectRepositories
def log = { String s -> println(s) }

File fetch(RepositorySystem sys, def rsess, def rrepos, String g, String a, String v, String ext, String cls = '') {
  try {
    return sys.resolveArtifact(rsess, new ArtifactRequest(new DefaultArtifact(g, a, cls, ext, v), rrepos, null)).artifact.file
  } catch (ArtifactResolutionException e) { return null }
}

int cmp(String x, String y) { new ComparableVersion(x).compareTo(new ComparableVersion(y)) }

String pickVersion(def vobj) {
  if (vobj == null) return null
  String s = (vobj instanceof Map) ? (vobj.strictly ?: vobj.requires ?: vobj.prefers) : vobj.toString()
  if (s == null) return null
  s = s.trim()
  if (s.startsWith('[') || s.startsWith('(')) {          // ranges: [1.2.3] or [a,b] -> upper if closed else lower
    def inner = s.substring(1, s.length() - 1).split(',', -1)*.trim()
    if (inner.size() == 1) return inner[0]
    return (s.endsWith(']') && inner[1]) ? inner[1] : inner[0]
  }
  return s
}

// ---- read inputs
def depsIn = new File(depsFile.toString())
def roots = []          // [scope, g, a, v]
def dropped = [] as Set // g:a never taken (e.g. provided by android-all / Robolectric)
depsIn.eachLine { line ->
  line = line.replaceAll(/#.*/, '').trim()
  if (!line) return
  def parts = line.split(/\s+/)
  if (parts[0] == 'drop') { dropped << parts[1]; return }
  def c = parts[1].split(':')
  roots << [parts[0], c[0], c[1], c[2]]
}

// ---- metadata per g:a:v (cached)
def meta = [:]
def slurper = new JsonSlurper()
def readMeta = { String g, String a, String v ->
  String key = g + ":" + a + ":" + v
  if (meta.containsKey(key)) return meta[key]
  def m = [deps: [], cons: [], file: null, redirect: null, source: null]
  File mf = fetch(system, rs, repos, g, a, v, 'module')
  def variant = null
  if (mf != null) {
    def j = slurper.parse(mf)
    def libs = j.variants.findAll { vr ->
      def at = vr.attributes ?: [:]
      (at['org.gradle.category'] in [null, 'library']) && !at['org.gradle.docstype'] &&
        (at['org.gradle.usage'] in ['java-runtime', 'java-api']) &&
        (at['org.jetbrains.kotlin.platform.type'] in [null, 'androidJvm', 'jvm'])
    }
    variant = libs.max { vr ->
      def at = vr.attributes ?: [:]
      int s = 0
      if (at['org.gradle.usage'] == 'java-runtime') s += 100
      if (at['org.jetbrains.kotlin.platform.type'] == 'androidJvm') s += 40
      if (at['org.jetbrains.kotlin.platform.type'] == 'jvm') s += 20
      if (at['org.gradle.jvm.environment'] == 'android') s += 10
      if (at['org.gradle.jvm.environment'] in [null, 'standard-jvm']) s += 5
      if ((at['com.android.build.api.attributes.BuildTypeAttr'] ?: 'release') == 'release') s += 2
      s
    }
  }
  if (variant != null) {
    m.source = 'module:' + variant.name
    if (variant['available-at']) {
      def at = variant['available-at']
      m.redirect = [at.group, at.module, at.version]
    } else {
      (variant.dependencies ?: []).each { d ->
        def dv = pickVersion(d.version)
        if (dv) m.deps << [d.group, d.module, dv, (d.excludes ?: []).collect { (it.group + ":" + it.module) }]
      }
      (variant.dependencyConstraints ?: []).each { d ->
        def dv = pickVersion(d.version)
        if (dv) m.cons << [d.group, d.module, dv]
      }
      def f = (variant.files ?: []).find { it.url.endsWith('.aar') || it.url.endsWith('.jar') }
      if (f != null) {
        def ext = f.url.substring(f.url.lastIndexOf('.') + 1)
        def base = "$a-$v"
        def cls = f.url.startsWith(base + '-') ? f.url.substring(base.length() + 1, f.url.length() - ext.length() - 1) : ''
        m.file = [ext, cls]
      }
    }
  } else {
    // plain POM
    m.source = 'pom'
    def res = system.readArtifactDescriptor(rs, new ArtifactDescriptorRequest(new DefaultArtifact(g, a, '', 'pom', v), repos, null))
    res.dependencies.findAll { d -> d.scope in ['compile', 'runtime', ''] && !d.optional }.each { d ->
      def art = d.artifact
      def dv = pickVersion(art.version)
      m.deps << [art.groupId, art.artifactId, dv, d.exclusions.collect { (it.groupId + ":" + it.artifactId) }]
    }
    File pf = fetch(system, rs, repos, g, a, v, 'pom')
    def packaging = 'jar'
    if (pf != null) {
      def mt = (pf.text =~ /<packaging>\s*([^<\s]+)\s*<\/packaging>/)
      if (mt.find()) packaging = mt.group(1)
    }
    if (packaging == 'aar') m.file = ['aar', '']
    else if (packaging in ['jar', 'bundle']) m.file = ['jar', '']
  }
  meta[key] = m
  return m
}

// ---- fixpoint: highest version of every g:a reachable from the roots
def want = [:]    // g:a -> version
def consMax = [:] // g:a -> highest constraint version
def bump = { String ga, String v ->
  if (ga in dropped) return false
  if (!want.containsKey(ga) || cmp(v, want[ga]) > 0) { want[ga] = v; return true }
  return false
}
roots.each { r -> bump((r[1] + ":" + r[2]), r[3]) }
boolean changed = true
int rounds = 0
while (changed) {
  changed = false
  rounds++
  def snapshot = new LinkedHashMap(want)
  snapshot.each { ga, v ->
    def (g, a) = ga.split(':')
    def m = readMeta(g, a, v)
    if (m.redirect) changed |= bump((m.redirect[0] + ":" + m.redirect[1]), m.redirect[2])
    m.deps.each { d -> changed |= bump((d[0] + ":" + d[1]), d[2]) }
    m.cons.each { c ->
      def cga = (c[0] + ":" + c[1])
      if (!consMax.containsKey(cga) || cmp(c[2], consMax[cga]) > 0) consMax[cga] = c[2]
    }
  }
  consMax.each { cga, cv -> if (want.containsKey(cga)) changed |= bump(cga, cv) }
}

// ---- final walk with the chosen versions: reachability (honouring excludes) and scope
def walk = { List rootList ->
  def seen = [:]  // g:a -> the exclusion sets it was walked with: a path that excludes less walks it again
  def queue = rootList.collect { r -> [(r[1] + ":" + r[2]), [] as Set] }
  while (queue) {
    def (ga, excl) = queue.remove(0)
    if (ga in dropped || !want.containsKey(ga) || seen[ga]?.any { s -> excl.containsAll(s) }) continue
    seen.get(ga, []) << excl
    def (g, a) = ga.split(':')
    def m = readMeta(g, a, want[ga])
    if (m.redirect) queue << [(m.redirect[0] + ":" + m.redirect[1]), excl]
    m.deps.each { d ->
      def dga = (d[0] + ":" + d[1])
      if (excl.any { e -> e == dga || e == (d[0] + ":*") || e == "*:*" }) return
      queue << [dga, (excl + d[3]) as Set]
    }
  }
  seen.keySet()
}
def compileSet = walk(roots.findAll { it[0] == 'compile' })
def allSet = walk(roots)

// ---- emit
def lines = []
def summary = [aar: 0, jar: 0]
allSet.sort().each { ga ->
  def (g, a) = ga.split(':')
  def v = want[ga]
  def m = readMeta(g, a, v)
  if (m.file == null) return
  def (ext, cls) = m.file
  summary[ext] = (summary[ext] ?: 0) + 1
  def scope = (ga in compileSet) ? '' : '<scope>test</scope>'
  def clsXml = cls ? "<classifier>$cls</classifier>" : ''
  def typeXml = ext == 'jar' ? '' : "<type>$ext</type>"
  lines << "    <dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version>$typeXml$clsXml$scope<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
}
def begin = '<!-- BEGIN android-deps: generated by tools/android-deps from android-deps.txt; do not edit -->'
def end = '<!-- END android-deps -->'
def pom = new File(pomFile.toString())
def text = pom.text
int i = text.indexOf(begin), k = text.indexOf(end)
if (i < 0 || k < 0) throw new IllegalStateException("markers not found in $pom")
pom.text = text.substring(0, i + begin.length()) + '\n' + lines.join('\n') + '\n    ' + text.substring(k)
log("android-deps: ${allSet.size()} modules (${compileSet.size()} main) in $rounds rounds; files: $summary; written to $pom")
