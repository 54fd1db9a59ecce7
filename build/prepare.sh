#!/usr/bin/env bash
# Unpacks the aars that Maven copied into target/deps, puts their classes into target/classes,
# and runs aapt2 over their res and the app's res: R classes into target/generated-sources/r,
# the linked resource table (with assets: src/main/assets and src/main/html zipped into html.zip) into
# target/resources.ap_ (read by Robolectric).
set -euo pipefail
base=$1; target=$2
deps=$target/deps; aar=$target/aar; flat=$target/flat; gen=$target/generated-sources/r
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$aar" "$flat" "$gen" "$target/classes"
pkgs=""
for f in "$deps"/*.aar; do
  n=$(basename "$f" .aar); d=$aar/$n
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$target/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA'
    case $n in support-compat-*) rm -rf "$d/res" ;; esac
    if [ -d "$d/res" ]; then
      # framework-res is API 29: leave out what names newer framework attributes
      find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\).*' -exec rm -rf {} +
      find "$d/res" -name '*.xml' -exec sed -i '/android:lStar/d' {} +
      aapt2 compile --dir "$d/res" -o "$flat/$n.zip"
    fi
    touch "$d/.done"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -f "$flat/$n.zip" ] && pkgs="$pkgs:$p"
done
rm -f "$flat/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$flat/app.zip"
libs=""
for z in "$flat"/*.zip; do [ "$(basename "$z")" = app.zip ] || libs="$libs -R $z"; done
rm -rf "$gen" "$target/assets"; mkdir -p "$gen" "$target/assets"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$target/assets/"
[ -d "$base/src/main/html" ] && (cd "$base/src/main" && zip -q -r -X "$target/assets/html.zip" html)
aapt2 link -I "$fw" --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay $libs -R "$flat/app.zip" \
  --stable-ids "$base/build/stable-ids.txt" --java "$gen" \
  --extra-packages "com.dortalor:com.lv.imanara.issuereport:com.dorronix.bdash.mobile.analytics$pkgs" \
  -A "$target/assets" -o "$target/resources.ap_"
# androidx.core's android:lStar attr was left out above (framework-res is API 29): keep the field its code reads
find "$gen" -name R.java -exec sed -i 's/^\(\s*\)public static final int ColorStateListItem_lStar=\([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar=\2;/' {} +
