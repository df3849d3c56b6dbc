#!/bin/bash
# Copies the sources in the build (src/main/java and stubs/java, less build-excludes.txt) to
# TARGET/src for both compilers (tests likewise to TARGET/test-src), then makes R.java for the app and its libraries and the
# resource apk that Robolectric reads.
set -e
cd "$(dirname "$0")"; T=${1:-$PWD/app/target}
rm -rf "$T/src"; mkdir -p "$T/src"
for d in src/main/java stubs/java; do
  [ -d $d ] && tar -C $d -cf - --exclude-from="${EXCLUDES:-build-excludes.txt}" . | tar -C "$T/src" -xf -
done
rm -rf "$T/test-src"; mkdir -p "$T/test-src"
[ -d src/test/java ] && tar -C src/test/java -cf - --exclude-from="${EXCLUDES:-build-excludes.txt}" . | tar -C "$T/test-src" -xf -
res=(-S src/main/res)
pk=(cn.com.talvonia.xinjianginnerplugincollect com.cn.talvonia.taxtemplatebase com.app.baseframework
  com.app.baseframework.web.nativefunction.demo cn.com.talvonia.banner cn.com.talvonia.dynamiclayout
  cn.com.talvonia.smganalytics cn.com.talvonia.update com.renvonia.speechrecognizer com.talvonia.smgrouter
  com.chad.library)
for m in $(find target/aar -name AndroidManifest.xml | sort); do
  d=$(dirname "$m")
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m"))
done
mkdir -p "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$extra" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=cn.com.talvonia.xinjianginner
P
