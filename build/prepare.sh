#!/bin/bash
# Android build steps Maven has no plugin for: unpacks the AAR libraries, runs Debian's aapt over the app's
# and the libraries' resources (R classes and the resource apk that Robolectric reads), and relocates the
# two jars that need it (kotlin-android-extensions for the unshaded compiler, Picasso for androidx exifinterface).
set -e
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aars $T/classes $T/tools
TOOLS="$T/tools/jarjar-1.7.2.jar:$T/tools/asm-7.0.jar:$T/tools/asm-commons-7.0.jar:$T/tools/asm-tree-7.0.jar:$T/tools/asm-analysis-7.0.jar"
relocate() { # rule in out
  echo "rule $1" > $T/tools/rules.txt
  java -cp "$TOOLS" org.pantsbuild.jarjar.Main process $T/tools/rules.txt "$2" "$3"
}
[ -f $T/tools/kotlin-android-extensions-relocated.jar ] ||
  relocate 'org.jetbrains.kotlin.com.intellij.** com.intellij.@1' \
    $T/tools/kotlin-android-extensions-*[0-9].jar $T/tools/kotlin-android-extensions-relocated.jar

RES=() PKGS=()
for aar in $(tr ':' ' ' < $T/aars.txt); do
  d=$T/aars/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && (cd "$d" && jar xf "$aar")
    if [ -d "$d/res" ]; then
      # aapt v1 reads neither <id name=""/> nor formats on android: attributes nor forward @id references
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
      find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    jars=("$d/classes.jar")
    [ -d "$d/libs" ] && jars+=("$d"/libs/*.jar)
    for j in "${jars[@]}"; do
      [ -f "$j" ] || continue
      case "$aar" in *picasso*)
        relocate 'android.support.media.ExifInterface androidx.exifinterface.media.ExifInterface' "$j" "$j.rel"
        mv "$j.rel" "$j";;
      esac
      (cd $T/classes && jar xf "$OLDPWD/$j" && rm -rf META-INF)
    done
  fi
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && RES+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

rm -rf $T/gen-r && mkdir -p $T/gen-r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I $FW -J $T/gen-r -F $T/resources.ap_ --extra-packages com.fxn.pix
R=$T/gen-r/com/brareto/sa/R.java
# Library classes read their own package's R: each gets one whose inner classes extend the app's
sed -i 's/public static final class/public static class/' $R
for p in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
  f=$T/gen-r/${p//.//}/R.java
  mkdir -p "$(dirname "$f")"
  { echo "package $p; public final class R {"
    sed -n 's/^    public static class \([a-z]*\) {/  public static final class \1 extends com.brareto.sa.R.\1 {}/p' $R
    echo "}"; } > "$f"
done
javac -nowarn --release 8 -d $T/classes $(find $T/gen-r -name R.java)
