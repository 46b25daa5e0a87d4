#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files (their classes go into target/classes), links the
# app's resources with every AAR's res through Debian's aapt (R classes into target/generated-sources/r,
# the resource table into target/resources.ap_) and writes the config Robolectric reads to find the app.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools" src/main/assets
res=()
pkgs=()
for f in "$t"/aar-files/*.aar; do
  d="$t/aar/$(basename "$f" .aar)"
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d "$t/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" -A src/main/assets \
  --extra-packages "$extra"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.peldevex.app.android
EOF
cat > "$t/generated-sources/r/com/peldevex/app/android/BuildConfig.java" <<EOF
/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.peldevex.app.android;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.peldevex.app.android";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 310;
  public static final String VERSION_NAME = "3.1.0";
}
EOF
