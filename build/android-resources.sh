#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R with Debian's aapt (Maven handles no AAR).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar-unpacked $t/generated-sources/r
mkdir -p $t/aar-unpacked $t/classes $t/test-classes $t/generated-sources/r
res=()
unpack() { # $1 aar, $2 class folder; prints the res folder when the AAR has one
  local d=$t/aar-unpacked/$(basename "$1" .aar)
  unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  [ -d "$d/res" ] && echo "$d/res" || true
}
for a in $t/aars/*.aar; do
  r=$(unpack "$a" $t/classes)
  # androidx attributes clash with the support library's in aapt; their R comes from --extra-packages
  case "$(basename "$a")" in androidx.*) ;; *) [ -n "$r" ] && res+=(-S "$r") ;; esac
done
for a in $t/test-aars/*.aar; do
  [ -f "$t/aars/$(basename "$a")" ] || unpack "$a" $t/test-classes >/dev/null
done
pk=mobile.lib.kalapilibrary:android.support.compat:android.support.coordinatorlayout:android.support.design
pk=$pk:android.support.mediacompat:android.support.transition:android.support.v7.appcompat:android.support.v7.cardview
pk=$pk:android.support.v7.recyclerview:com.afollestad.materialdialogs:com.davemorrissey.labs.subscaleview
pk=$pk:com.google.android.gms.base:com.google.android.gms.common:me.zhanghai.android.materialprogressbar
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages $pk -F $t/resources.ap_
