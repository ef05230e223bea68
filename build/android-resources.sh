#!/bin/sh
# Puts the AARs onto the class path and builds the app's resources and R classes with Debian's
# aapt2 (run by Maven at generate-sources, from the project root).
set -e
T=target
mkdir -p $T/aars $T/classes $T/res-compiled $T/generated-sources/r
packages=""
libs=""
for aar in $T/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aars/$name
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir" $T/res-compiled/$name.zip
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$OLDPWD/$aar")
    if [ -f "$dir/classes.jar" ]; then (cd $T/classes && jar xf "$OLDPWD/$dir/classes.jar"); fi
    rm -rf $T/classes/META-INF/*.version
    touch "$dir/.unpacked"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    zip=$T/res-compiled/$name.zip
    if [ ! -f "$zip" ]; then
      find "$dir/res" -name '*.xml' -exec sed -i '/android:lStar/d' {} +
      aapt2 compile -o "$zip" --dir "$dir/res"
    fi
    libs="$libs -R $zip"
    packages="$packages:$pkg"
  elif [ -n "$pkg" ]; then
    packages="$packages:$pkg"
  fi
done
rm -f $T/app-res.zip
aapt2 compile -o $T/app-res.zip --dir src/main/res
aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  --java $T/generated-sources/r --extra-packages "${packages#:}" \
  -o $T/resources.ap_ $T/app-res.zip $libs
