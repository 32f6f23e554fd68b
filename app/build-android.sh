#!/usr/bin/env bash
# Android build step run by Maven (exec-maven-plugin, phase generate-sources).
#  1. unzip every AAR copied by maven-dependency-plugin (target/aar/{main,all}/*.aar) into target/aar/exploded
#  2. test-only AARs' classes.jar -> target/aar-test-classes (surefire additionalClasspathElements)
#  3. rewrite AAPT2-only syntax in the AARs' res/ so Debian's aapt 1 (10.0.0) accepts it
#  4. merge the library manifests into target/android/AndroidManifest.xml (tools/MergeManifests.java:
#     activities, services, providers, receivers, permissions, Firebase registrars, startup initializers);
#     aapt package: app res + all AAR res, against framework-res.apk (API 29):
#       -> target/generated-sources/r/<app package>/R.java (+ APP_R_PACKAGES copies)
#       -> target/android/R.txt                    (the final ids)
#       -> target/android/resources.ap_            (merged AndroidManifest.xml + resources.arsc + res/ + assets)
#     then one small R.java per library package from that library's R.txt with the final ids
#     (tools/GenerateLibraryR.java; R_MODE=aapt: aapt writes a full R for every package, the old way)
#  5. write target/generated-test-resources/android/com/android/tools/test_config.properties
#     (read by Robolectric's DefaultManifestFactory: android_merged_manifest, android_resource_apk,
#      android_custom_package)
# Environment: AAPT FRAMEWORK_RES BASEDIR TARGET TOOLS (set by app/pom.xml); optional R_PACKAGE,
#   APP_R_PACKAGES (':'-separated), R_MODE (txt|aapt), MERGE_MANIFESTS (true|false).
set -euo pipefail

BASEDIR=${BASEDIR:-$(cd "$(dirname "$0")" && pwd)}
TARGET=${TARGET:-$BASEDIR/target}
AAPT=${AAPT:-aapt}
TOOLS=${TOOLS:-$BASEDIR/../tools}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets

command -v "$AAPT" >/dev/null || { echo "build-android.sh: '$AAPT' not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "build-android.sh: $FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

EXPLODED=$TARGET/aar/exploded
GEN_R=$TARGET/generated-sources/r
OUT=$TARGET/android
CFG_DIR=$TARGET/generated-test-resources/android/com/android/tools
rm -rf "$EXPLODED" "$GEN_R" "$OUT"
mkdir -p "$EXPLODED" "$GEN_R" "$OUT" "$CFG_DIR"

# --- 1+2: explode AARs (res, R.txt, manifest); test-only AAR classes -> target/aar-test-classes --
# (main AAR classes are unzipped by the android-libs module into its target/classes)
explode() { # $1 = aar file
  local aar=$1 dir
  dir=$EXPLODED/$(basename "$aar" .aar)
  mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  echo "$dir"
}
MAIN_DIRS=()
for aar in "$TARGET"/aar/main/*.aar; do
  [ -f "$aar" ] || continue
  MAIN_DIRS+=("$(explode "$aar")")
done
mkdir -p "$TARGET/aar/test"; rm -f "$TARGET"/aar/test/*.aar
for aar in "$TARGET"/aar/all/*.aar; do
  [ -f "$aar" ] || continue
  [ -f "$TARGET/aar/main/$(basename "$aar")" ] || cp "$aar" "$TARGET/aar/test/"
done
rm -rf "$TARGET/aar-test-classes"
bash "$TOOLS/unzip-aar-classes.sh" "$TARGET/aar/test" "$TARGET/aar-test-classes"

# --- 3: sanitize AAR resources for aapt1 (semantics-preserving rewrites) -----------------------
#  <id name="x"/>                          -> <item type="id" name="x"/>        (lifecycle, savedstate...)
#  <attr format=".." name="android:x"/>    -> <attr name="android:x"/>          (constraintlayout)
#  <dimen name="x">30%</dimen>             -> <item type="dimen" format="fraction">
#  "@id/x" in layouts/menus/xml            -> "@+id/x"   (aapt1 cannot forward-reference ids)
find "$EXPLODED" -path '*/res/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
  -e 's#<dimen name="([^"]*)">([0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
find "$EXPLODED" -path '*/res/*/*.xml' ! -path '*/res/values*' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
#  <string name="x">..%d..%s..</string>   -> <string name="x" formatted="false">  (aapt1 refuses >1 non-positional
#     substitution, aapt2 only warns; formatted="false" only switches the build-time check off: same string at run time)
find "$EXPLODED" -path '*/res/values*/*.xml' -print0 | xargs -0 -r perl -pi -e '
  s{<string (?![^>]*formatted=)([^>]*)>((?:(?!</string>).)*)</string>}{
    my ($a, $t) = ($1, $2); my $n = () = $t =~ /%(?![%n]|\d+\$)/g;
    $n > 1 ? "<string $a formatted=\"false\">$t</string>" : "<string $a>$t</string>" }ge'

# --- 4: aapt ------------------------------------------------------------------------------------
RES_ARGS=(-S "$APP_RES")          # first -S wins on conflicts (app overrides libraries)
LIB_R=()                          # "package=path/to/R.txt" of every library that has/uses resources
for dir in "${MAIN_DIRS[@]}"; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then   # library has/uses resources -> needs its own R class
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && LIB_R+=("$pkg=$dir/R.txt")
  fi
done
ASSET_ARGS=(); [ -d "$APP_ASSETS" ] && ASSET_ARGS=(-A "$APP_ASSETS")
APP_PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
R_PACKAGE=${R_PACKAGE:-$APP_PKG}      # optional: generate the app's R in another package than the manifest's
# APP_R_PACKAGES: optional ':'-separated further packages of the app's own code that import <pkg>.R
#   (e.g. com.norvelio.presentation): they get a full copy of the app's R (aapt --extra-packages).
# R_MODE=txt (default): each library's R holds only the symbols of its own R.txt, with the app's final ids
#   (tools/GenerateLibraryR.java), as AGP does. R_MODE=aapt: aapt writes a full R.java for every library
#   package as well (the old way: ~7,400 fields x every package).
R_MODE=${R_MODE:-txt}
EXTRA=${APP_R_PACKAGES:-}
if [ "$R_MODE" = aapt ]; then
  for spec in "${LIB_R[@]}"; do EXTRA=${EXTRA:+$EXTRA:}${spec%%=*}; done
fi
EXTRA_ARGS=(); [ -n "$EXTRA" ] && EXTRA_ARGS=(--extra-packages "$EXTRA")

# Library manifests -> the manifest aapt and Robolectric see (components, providers, Firebase registrars...).
# MERGE_MANIFESTS=false: the app's manifest alone (the old way).
MERGED_MANIFEST=$MANIFEST
if [ "${MERGE_MANIFESTS:-true}" != false ]; then
  MERGED_MANIFEST=$OUT/AndroidManifest.xml
  LIB_MANIFESTS=()
  for dir in "${MAIN_DIRS[@]}"; do [ -f "$dir/AndroidManifest.xml" ] && LIB_MANIFESTS+=("$dir/AndroidManifest.xml"); done
  java "$TOOLS/MergeManifests.java" "$MANIFEST" "$MERGED_MANIFEST" "${LIB_MANIFESTS[@]}"
fi

"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MERGED_MANIFEST" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN_R" --custom-package "$R_PACKAGE" "${EXTRA_ARGS[@]}" \
  --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_"

if [ "$R_MODE" != aapt ] && [ ${#LIB_R[@]} -gt 0 ]; then
  printf '%s\n' "${LIB_R[@]}" > "$OUT/library-r.txt"
  java "$TOOLS/GenerateLibraryR.java" "$OUT/R.txt" "$GEN_R" "@$OUT/library-r.txt"
fi

# BuildConfig of the app (FLAVOR: dev, stage or prod)
mkdir -p "$GEN_R/${R_PACKAGE//.//}"
cat > "$GEN_R/${R_PACKAGE//.//}/BuildConfig.java" <<EOF
package $R_PACKAGE;

public final class BuildConfig {
  public static final String FLAVOR = "${FLAVOR:-dev}";
}
EOF

# --- 5: Robolectric build-system config -------------------------------------------------------
cat > "$CFG_DIR/test_config.properties" <<EOF
android_merged_manifest=$MERGED_MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$R_PACKAGE
EOF
echo "build-android.sh: linked $((${#RES_ARGS[@]}/2)) res dirs; R: ${R_PACKAGE}${EXTRA:+ + aapt extra: ${EXTRA//:/ }}; R_MODE=$R_MODE, ${#LIB_R[@]} library R.txt"
