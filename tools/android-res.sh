#!/usr/bin/env bash
# Android resource pipeline for the Maven build (run by the pom at initialize/generate-sources):
# unpacks the AARs that copy-dependencies put in target/aars, puts their classes on the class path,
# mends their res/ for Debian's aapt (v1), and links the app's resources with them into
# target/app.ap_ plus the R classes in target/generated-sources/r.
set -euo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
t="$base/target"
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res_args=()
packages=()
for aar in "$t"/aars/*.aar; do
  name="$(basename "$aar" .aar)"
  dir="$t/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt v1 mends: bare <id name=.../> and format= on android: attrs inside declare-styleable
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r python3 "$base/tools/mend-values.py"
    fi
  fi
  # androidx.test monitor/espresso-idling go to the test class path only
  case "$name" in
    monitor-*|espresso-idling-resource-*) out="$t/test-classes" ;;
    *) out="$t/classes" ;;
  esac
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
  if [ -d "$dir/libs" ]; then
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out"; done
  fi
  case "$name" in monitor-*|espresso-idling-resource-*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
# ids that library layouts reference before defining them
ids="$t/aar-ids/res"
mkdir -p "$ids/values"
python3 "$base/tools/mend-values.py" --ids "$ids/values/ids.xml" "$t"/aar/*/res
extra="$(IFS=:; echo "${packages[*]}")"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" -S "$ids" "${assets[@]}" \
  -I "$fw" --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/app.ap_"
# Robolectric reads the app's manifest, resources and package from this file
cfg="$t/test-classes/com/android/tools"
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<CFG
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/app.ap_
android_custom_package=com.prinefen.middle
CFG
