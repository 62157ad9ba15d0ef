// Runs inside the Maven build (gmavenplus, phase generate-sources) and makes AARs usable by
// kotlinc, kapt, javac and surefire: every resolved dependency of type aar is unpacked to
// target/aar/<main|test>/<group>.<artifact>-<version>/ and the artifact itself is switched to
// its classes.jar with a class-path artifact handler (Maven puts no AAR on a class path).
// jars under an AAR's libs/ are added as extra artifacts of the same scope.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def handler = new DefaultArtifactHandler('jar')
handler.extension = 'jar'
handler.language = 'java'
handler.addedToClasspath = true

def wanted = { String n -> n == 'classes.jar' || n == 'AndroidManifest.xml' || n == 'R.txt' ||
                           n.startsWith('res/') || n.startsWith('libs/') || n.startsWith('assets/') }
def unpack = { File zip, File dir ->
  dir.deleteDir(); dir.mkdirs()      // always fresh: tools/android-res.sh edits res/ in place
  new ZipFile(zip).withCloseable { z ->
    z.entries().each { e ->
      if (e.isDirectory() || !wanted(e.name)) return
      def f = new File(dir, e.name)
      f.parentFile.mkdirs()
      z.getInputStream(e).withCloseable { ins -> f.withOutputStream { it << ins } }
    }
  }
}

def root = new File(project.build.directory, 'aar')
def extra = []
int n = 0
project.artifacts.findAll { it.type == 'aar' && it.file != null && it.file.name.endsWith('.aar') }.each { a ->
  def scope = (a.scope in ['compile', 'runtime', 'provided', 'system']) ? 'main' : 'test'
  def dir = new File(root, "${scope}/${a.groupId}.${a.artifactId}-${a.version}")
  unpack(a.file, dir)
  def cj = new File(dir, 'classes.jar')
  if (!cj.exists()) {   // an AAR without code: give it an empty jar
    new java.util.zip.ZipOutputStream(new FileOutputStream(cj)).close()
  }
  a.file = cj
  a.artifactHandler = handler
  new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { lj ->
    def x = new DefaultArtifact(a.groupId, a.artifactId + '-libs-' + lj.name - '.jar', a.version, a.scope, 'jar', null, handler)
    x.file = lj
    extra << x
  }
  n++
}
project.artifacts.addAll(extra)
println "android-aars: ${n} AARs unpacked under ${root}, their classes.jar put on the class path" +
        (extra ? ", plus ${extra.size()} jars from libs/" : '')
