#!/usr/bin/env bash
# Android build steps that Maven cannot do by itself, run by exec-maven-plugin in the
# generate-sources phase (see pom.xml). Also runnable by hand:
#   bash build-tools/android-prepare.sh <basedir> <target dir> <classes dir> <test-classes dir>
#
#  1. unpack every AAR that Maven resolved (ordered lists written by dependency:build-classpath)
#  2. put each AAR's classes.jar (and libs/*.jar) into target/classes (compile + test class path);
#     test-only AARs (androidx.test:monitor, ...) into target/test-classes
#  3. aapt: app res + every AAR's res -> R.java with FINAL ids for the app package and for every
#     library package (--extra-packages), and the binary resource APK that Robolectric loads
#  4. a self-signed key for the server stand-in (stubs/stubserver) and a trust store holding it
#  5. write com/android/tools/test_config.properties so Robolectric finds manifest + resource APK
set -euo pipefail

abs() { mkdir -p "$1" && (cd "$1" && pwd); }
BASEDIR=$(abs "$1")
TARGET=$(abs "$2")
CLASSES=$(abs "$3")
TEST_CLASSES=$(abs "$4")
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
GEN_R=$TARGET/generated-sources/r
GEN_TEST_RES=$TARGET/generated-test-resources/robolectric
RES_APK=$TARGET/resources.ap_

if ! command -v "$AAPT" >/dev/null 2>&1 || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-prepare: needs aapt and $FRAMEWORK_RES (apt-get install -y aapt android-framework-res)" >&2
  exit 1
fi

unzip_to() { # archive, destination dir: unzip if present, else the JDK's jar tool
  mkdir -p "$2"
  if command -v unzip >/dev/null 2>&1; then
    unzip -q -o "$1" -d "$2"
  else
    (cd "$2" && "${JAVA_HOME:?}/bin/jar" xf "$1")
  fi
}

# $1 = list file (class-path style, ':' separated, in Maven's resolution order)
# $2 = where to unpack, $3 = where the classes go
unpack_aars() {
  rm -rf "$2"; mkdir -p "$2" "$3"
  [ -s "$1" ] || return 0
  local aars i=0 aar dir jar
  IFS=: read -r -a aars < "$1" || true   # the list has no final newline
  for aar in "${aars[@]}"; do
    i=$((i + 1))
    # numbered: keeps Maven's order (dependents before their dependencies) for the -S order,
    # and two AARs may share a file name (android.arch.core:runtime / android.arch.lifecycle:runtime)
    dir=$2/$(printf '%03d' "$i")-$(basename "$aar" .aar)
    unzip_to "$aar" "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip_to "$jar" "$3"
    done
  done
  return 0
}

unpack_aars "$TARGET/aar-list.txt" "$TARGET/aars" "$CLASSES"
unpack_aars "$TARGET/test-aar-list.txt" "$TARGET/test-aars" "$TEST_CLASSES"

# ---- resources -----------------------------------------------------------------------------
app_pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n 1)
res_args=(-S "$APP_RES")          # aapt: the first -S wins, so the app overrides its libraries
pkgs=()
for dir in "$TARGET"/aars/*/; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && pkgs+=("$pkg")
done
pkgs+=(com.mylibrary)               # the app's own library module, whose resources live in src/main/res
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
extra_args=()                     # R classes for the libraries too (AAR classes.jar carry none)
[ -n "$extra" ] && extra_args=(--extra-packages "$extra")
asset_args=()
[ -d "$APP_ASSETS" ] && asset_args=(-A "$APP_ASSETS")

rm -rf "$GEN_R"; mkdir -p "$GEN_R"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN_R" "${extra_args[@]}" \
  -F "$RES_APK"

# ---- the server stand-in's self-signed key (every host of stubs/hosts) and the app's trust store ---
TLS=$TARGET/stub-tls
if [ ! -f "$TLS/truststore.p12" ]; then
  mkdir -p "$TLS"
  san=$(awk '!/^#/ {for (i = 2; i <= NF; i++) printf "dns:%s,", $i}' "$BASEDIR/stubs/hosts")ip:127.0.0.1
  KT="${JAVA_HOME:?}/bin/keytool"
  "$KT" -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost -ext "SAN=$san" \
    -storetype PKCS12 -storepass changeit -keypass changeit -keystore "$TLS/server.p12"
  "$KT" -exportcert -rfc -alias server -storetype PKCS12 -storepass changeit -keystore "$TLS/server.p12" -file "$TLS/server.crt"
  "$KT" -importcert -noprompt -alias server -storetype PKCS12 -storepass changeit -file "$TLS/server.crt" -keystore "$TLS/truststore.p12"
fi

# ---- Robolectric "build system API" config -------------------------------------------------
mkdir -p "$GEN_TEST_RES/com/android/tools"
cat > "$GEN_TEST_RES/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$RES_APK
android_custom_package=$app_pkg
EOF
echo "android-prepare: $(ls -d "$TARGET"/aars/*/ | wc -l) AARs, R for $app_pkg + $(echo "$extra" | tr ':' '\n' | wc -l) library packages, $RES_APK"
