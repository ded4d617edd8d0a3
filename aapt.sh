# Unpacks the AARs, then makes R classes and the resources apk with Debian's aapt.
set -e
cd target
mkdir -p r classes
for a in dependency/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d classes
  [ -d $d/res ] && S="$S -S $d/res"
  [ -s $d/R.txt ] && P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
grep -rl '<id ' dependency/*/res | xargs -r sed -i 's/<id /<item type="id" /'
aapt package -f --auto-add-overlay -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S ../src/main/res $S --extra-packages ${P#:} -mJ r -F r.apk
javac -nowarn -d classes $(find r -name R.java)
