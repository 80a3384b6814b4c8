#!/usr/bin/env bash
# generate-sources: unpack the AARs Maven copied to target/aar, put their classes into target/classes,
# compile app + library res with aapt1, write Robolectric's config.
set -euo pipefail
cd "$(dirname "$0")"
T=target; APP_PKG=com.pelnemex.main
res=(-S src/main/res); pkgs=(com.pelnemex.widget); cp=$1
# ARouter's api and compiler are built against the support library: jetify them (android-build.md, ARouter)
api=$(echo $T/aar/arouter-api-*.aar); compiler=$(tr : '\n' <<<"$cp" | grep '/arouter-compiler-[^/]*\.jar$')
java -cp "$cp" Jetify.java "$api" "$api" "$compiler" $T/arouter-compiler-jetified.jar
rm -rf $T/apt
for j in $T/arouter-compiler-jetified.jar \
    $(tr : '\n' <<<"$cp" | grep -E '/(javapoet|commons-lang3|commons-collections4|fastjson|arouter-annotation)-[^/]*\.jar$'); do
  unzip -qo "$j" -d $T/apt
done
for aar in $T/aar/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f | head -1)" ]; then
    # aapt1 rejects a format on android: attrs re-declared in a styleable (aapt2 accepts it)
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    res+=(-S "$d/res")
  fi
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
