#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml, exec-maven-plugin). It
#  1. copies src/main/java and stubs/ to target/build-src, less the files on the pom's excludes list
#     (argument 1: globs, one per line, '*' also matches '/'; argument 2: the build directory);
#  2. unzips each AAR that Maven copied to target/aars, and its classes.jar into target/classes;
#  3. makes R with Debian's aapt from src/main/res and every AAR's res/, and the resource APK;
#  4. writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=${2:-$root/target}
excludes=$(printf '%s\n' "${1:-}" | sed 's/^[[:space:]]*//; s/[[:space:]]*$//' | grep -v '^$' || true)

rm -rf "$t/build-src"
mkdir -p "$t/build-src" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
for dir in src/main/java stubs; do
  [ -d "$dir" ] || continue
  (cd "$dir" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | while read -r f; do
    skip=
    while IFS= read -r g; do
      [ -n "$g" ] || continue
      # shellcheck disable=SC2053
      if [[ $f == $g ]]; then skip=1; break; fi
    done <<< "$excludes"
    [ -n "$skip" ] && continue
    mkdir -p "$t/build-src/$(dirname "$f")"
    cp "$dir/$f" "$t/build-src/$f"
  done
done

res_args=()
packages=(com.zalrotro com.zalrotro.common)
for aar in "$t"/aars/*.aar; do
  [ -e "$aar" ] || continue
  x="$t/aar-x/$(basename "$aar" .aar)"
  if [ ! -d "$x" ] || [ "$aar" -nt "$x" ]; then
    rm -rf "$x"; mkdir -p "$x"
    unzip -qo "$aar" -d "$x"
    touch "$x"
  fi
  [ -f "$x/classes.jar" ] && unzip -qo "$x/classes.jar" -d "$t/classes"
  for j in "$x"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$t/classes"; done
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    res_args+=(-S "$x/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

manifest=$root/src/main/AndroidManifest.xml
main_res=()
[ -d src/main/res ] && main_res=(-S src/main/res)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$manifest" "${main_res[@]}" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$t/resources.ap_
android_custom_package=com.welvivex
EOF
