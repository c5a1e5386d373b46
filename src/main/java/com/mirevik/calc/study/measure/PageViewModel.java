/*
 * Builds, for a numbered measure category, a list of units and exposes it as LiveData to a page.
 * Each unit gets a display name, a short symbol, a BigDecimal scale factor and, optionally, a note
 * and a group label. A page passes its category number to setIndex. That value goes into mIndex,
 * and Transformations.map then reruns the switch in the mapping function to build a fresh list for
 * whoever observes getUnits(). Indices 1 to 9 build the length, area, volume, weight, temperature,
 * speed, time, storage and angle lists, and any other index yields null. Display names mostly come
 * from the application's string resources, and the area and weight lists gain extra units when the
 * device country is CN.
 */
package com.mirevik.calc.study.measure;

import android.app.Application;
import android.util.Log;

import kotlin.jvm.functions.Function1;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.mirevik.calc.practice.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the unit lists for one measure page. Each page sets its own index, and the view reads
 * the matching list through getUnits().
 */
public class PageViewModel extends AndroidViewModel {

    /**
     * Holds the category number that drives the mapping. It starts with no value, so the mapped
     * list stays unset until setIndex is first called.
     */
    private MutableLiveData<Integer> mIndex = new MutableLiveData<>();
    /**
     * Transformations.map applies the function below each time mIndex receives a value while the
     * result has an active observer. So every setIndex call, even with the same index, builds a
     * new ArrayList of new MeasureUnit objects rather than reusing an earlier list.
     */
    private LiveData<List<MeasureUnit>> list = Transformations.map(mIndex, new Function1<Integer, List<MeasureUnit>>() {
        // Log tag used only inside this mapping function.
        private final String TAG = "PageViewModel";
        @Override
        public List<MeasureUnit>  invoke(Integer input) {
            // Traces the index each time the mapping runs. The input is never null here because
            // setIndex takes a primitive int, so unboxing it in the switch below cannot throw.
            Log.d(TAG,"apply(Integer input) " + input + null);
            // Each case builds and returns its own list. Within one list all factors share the
            // base unit whose factor is 1, so the ratio of two factors matches the relation in the
            // notes. For example, ft over in gives 0.3048 / 0.0254 = 12, as in "12 in = 1 ft".
            switch (input) {
                case 1:
                    // Length factors are in metres (m is 1): km is 1000, and from mm down each
                    // entry divides by 1000 (0.001, 0.000001, 0.000000001, 0.000000000001).
                    List<MeasureUnit> measureListLineLength = new ArrayList<>();
                    // A fifth argument is passed only on the first entry of a group (the metric
                    // label here, the standard label at mi). The entries after it use shorter
                    // constructors without a label.
                    measureListLineLength.add(new MeasureUnit(getApplication().getString(R.string.m_km), "km", new BigDecimal("1000"),"1km = 1000m", getApplication().getString(R.string.m_metric)));
                    measureListLineLength.add(new MeasureUnit(getApplication().getString(R.string.m_m), "m", new BigDecimal("1"),"1m = 1/1000 km"));
                    measureListLineLength.add(new MeasureUnit(getApplication().getString(R.string.m_dm), "dm", new BigDecimal("0.1"),"10dm = 1m"));
                    measureListLineLength.add(new MeasureUnit(getApplication().getString(R.string.m_cm), "cm", new BigDecimal("0.01"),"100cm = 10dm = 1m"));
                    // 按照国标 微米 1x10-6m 纳米 1x10-9m  皮米 1x10-12m 飞米 1x10-15m 阿米 1x10-18m
                    measureListLineLength.add(new MeasureUnit(getApplication().getString(R.string.m_mm), "mm", new BigDecimal("0.001"),"1000mm = 100cm = 10dm = 1m"));
                    measureListLineLength.add(new MeasureUnit(getApplication().getString(R.string.m_um), "um", new BigDecimal("0.000001"),"1000um = 1mm"));
                    measureListLineLength.add(new MeasureUnit(getApplication().getString(R.string.m_nm), "nm", new BigDecimal("0.000000001"),"1000nm = 1um"));
                    measureListLineLength.add(new MeasureUnit(getApplication().getString(R.string.m_pm), "pm", new BigDecimal("0.000000000001"),"1000pm = 1nm"));

                    // Light-year and AU use the three-argument constructor, so they carry no note.
                    // Their metre counts are written out in full, and the string constructor keeps
                    // every digit exactly.
                    measureListLineLength.add(new MeasureUnit(getApplication().getString(R.string.m_ly), "ly", new BigDecimal("9460730472580800")));// 9460730472580800

                    measureListLineLength.add(new MeasureUnit(getApplication().getString(R.string.m_au), "AU", new BigDecimal("149600000000")));// 149600000000

                    // The mile starts a new labelled group at 1609.344 m, which the note restates
                    // as 1609.344 / 1000 = 1.609344 km. The chain below is consistent: 1760 ×
                    // 0.9144 = 1609.344 and 3 × 0.3048 = 0.9144.
                    measureListLineLength.add(new MeasureUnit(getApplication().getString(R.string.m_mi), "mi",new BigDecimal("1609.344"),"1 mile = 1.609344 km", getApplication().getString(R.string.m_standard)));
                    measureListLineLength.add(new MeasureUnit(getApplication().getString(R.string.m_yd), "yd", new BigDecimal("0.9144"),"1760 yd = 1 mile"));
                    measureListLineLength.add(new MeasureUnit(getApplication().getString(R.string.m_ft), "ft", new BigDecimal("0.3048"),"3 ft = 1 yd = 36 in"));
                    measureListLineLength.add(new MeasureUnit(getApplication().getString(R.string.m_in), "in", new BigDecimal("0.0254"),"12 in = 1 ft"));

                    // 1852 m divided by 1000 gives the 1.852 km in the note.
                    measureListLineLength.add(new MeasureUnit(getApplication().getString(R.string.m_nmi), "nmi", new BigDecimal("1852"),"1 nmi = 1.852 km"));
                    return measureListLineLength;
                case 2:
                    // Area factors are in square inches (sq.in is 1). So m2 is 1550.0031, ha is
                    // 10000 × 1550.0031 = 15500031, and km2 is 1000000 × 1550.0031 = 1550003100.
                    // Each smaller metric step divides by 100.
                    List<MeasureUnit> measureListArea = new ArrayList<>();
                    measureListArea.add(new MeasureUnit(getApplication().getString(R.string.m_km2), "km2", new BigDecimal("1550003100"),"1 km2 = 100 ha", getApplication().getString(R.string.m_metric)));
                    measureListArea.add(new MeasureUnit(getApplication().getString(R.string.m_ha), "ha", new BigDecimal("15500031"),"1 ha = 100 are"));
                    measureListArea.add(new MeasureUnit(getApplication().getString(R.string.m_are), "are", new BigDecimal("155000.31"), "1 are = 100 m2"));
                    measureListArea.add(new MeasureUnit(getApplication().getString(R.string.m_m2), "m2", new BigDecimal("1550.0031"), "1 km2 = 1000000 m2"));
                    measureListArea.add(new MeasureUnit(getApplication().getString(R.string.m_dm2), "dm2", new BigDecimal("15.500031"), "1 m2 = 100 dm2"));
                    measureListArea.add(new MeasureUnit(getApplication().getString(R.string.m_cm2), "cm2", new BigDecimal("0.15500031"), "1 dm2 = 100 cm2"));
                    measureListArea.add(new MeasureUnit(getApplication().getString(R.string.m_mm2), "mm2", new BigDecimal("0.0015500031"), "1 cm2 = 100 mm2"));

                    // The imperial chain is built from sq.in: sq.ft 144, sq.yd 9 × 144 = 1296,
                    // acre 4840 × 1296 = 6272640, and sq.mi 640 × 6272640 = 4014489600. sq.rd is
                    // 6272640 / 160 = 39204.
                    measureListArea.add(new MeasureUnit(getApplication().getString(R.string.m_sq_mi), "sq.mi", new BigDecimal("4014489600"), "1 sq.mi = 2.59 km2", getApplication().getString(R.string.m_standard)));
                    measureListArea.add(new MeasureUnit(getApplication().getString(R.string.m_acre), "acre", new BigDecimal("6272640"), "640 acre = 1 sq.mi"));
                    measureListArea.add(new MeasureUnit(getApplication().getString(R.string.m_sq_rd), "sq.rd", new BigDecimal("39204"), "160 sq.rd = 1 acre"));
                    measureListArea.add(new MeasureUnit(getApplication().getString(R.string.m_sq_yd), "sq.yd", new BigDecimal("1296"), "4840 sq.yd = 1 acre"));
                    measureListArea.add(new MeasureUnit(getApplication().getString(R.string.m_sq_ft), "sq.ft", new BigDecimal("144"), "9 sq.ft = 1 sq.yd"));
                    measureListArea.add(new MeasureUnit(getApplication().getString(R.string.m_sq_in), "sq.in", new BigDecimal("1"), "144 sq.in = 1 sq.ft"));
                    // The country is read from the current configuration each time the mapping
                    // runs, so these units appear only when the country code is exactly "CN". A
                    // locale with no country returns an empty string and does not match.
                    if(getApplication().getResources().getConfiguration().locale.getCountry().equals("CN")){
                        // These entries pass literal names, a null symbol and their own literal
                        // group label instead of string resources. Their factors are in square
                        // inches: 顷 is 100 × 亩 = 100 × 1033335.42 = 103333542, 分 is 亩 / 10, 平方尺 is
                        // 分 / 600 = 172.22257, and 平方寸 is 平方尺 / 100.
                        measureListArea.add(new MeasureUnit("顷", null, new BigDecimal("103333542"),"1 km2 = 15 顷", "市制"));
                        measureListArea.add(new MeasureUnit("亩", null, new BigDecimal("1033335.42"), "100 亩 = 1 顷"));
                        measureListArea.add(new MeasureUnit("分", null, new BigDecimal("103333.542"), "10 分 = 1 亩"));
                        measureListArea.add(new MeasureUnit("平方尺", null, new BigDecimal("172.22257"), "600 平方尺= 1 分"));
                        measureListArea.add(new MeasureUnit("平方寸", null, new BigDecimal("1.7222257"), "100 平方寸 = 1 平方尺"));
                    }
                    return measureListArea;
                case 3:
                    // Volume factors are in litres (dm3 and L are 1.0), so m3 is 1000, ml is 0.001
                    // and ul is 1E-6, which the string constructor accepts in exponent form. The
                    // value 1.0 has scale 1, so BigDecimal.equals treats it as unequal to 1, while
                    // compareTo finds them equal.
                    List<MeasureUnit> measureListVolume = new ArrayList<>();
                    // km3 passes null for the note but still passes the metric group label.
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_km3), "km3", new BigDecimal("1000000000000"),null, getApplication().getString(R.string.m_metric)));
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_m3), "m3", new BigDecimal("1000"),"1m3 = 1000L"));
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_hl), "hl", new BigDecimal("100"),"1hl = 100L"));
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_dal), "dal", new BigDecimal("10"),"1dal = 10L"));
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_dm3), "dm3", new BigDecimal("1.0"),"1dm3 = 1L"));
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_l), "L", new BigDecimal("1.0")));
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_dl), "dl", new BigDecimal("0.1"), "1dl = 0.1L"));
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_cl), "cl", new BigDecimal("0.01"),"1cl = 0.01L"));
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_ml), "ml", new BigDecimal("0.001"),"1L = 10cm × 10cm × 10cm"));
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_ul), "ul", new BigDecimal("1E-6"),"1L = 1000000ul"));

                    // In the metric spoon group, tbs 0.015 = 3 × tsp 0.005.
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_tbs), "tbs", new BigDecimal("0.015"),"1 tbs = 3 tsp", getApplication().getString(R.string.m_metric_teaspoons)));
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_tsp), "tsp", new BigDecimal("0.005"),"1 tsp = 1/3 tbs"));
                    // In the US dry group, bu 35.2390688 = 4 × pk 8.8097672, pk = 8 × qt
                    // 1.1012209, and pt 0.55061045 = qt / 2.
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_bbl), "bbl", new BigDecimal("115.62712"), "1 bbl = 115.62712 L", getApplication().getString(R.string.m_us_dry)));
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_bu), "bu", new BigDecimal("35.2390688"), "1 bu = 4 pk"));
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_pk), "pk", new BigDecimal("8.8097672"),"1 pk = 8 qt"));
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_qt), "qt", new BigDecimal("1.1012209"),"1 qt = 2 pt"));
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_pt), "pt", new BigDecimal("0.55061045"),	"1 pt = 1/2 qt"));

                    // In the UK group, bbl 163.65924288 = 36 × gal 4.54609008, bu 36.36872064 =
                    // bbl / 4.5, pt 0.56826126 = gal / 8, and fl oz 0.028413063 = pt / 20.
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_uk_bbl), "bbl", new BigDecimal("163.65924288"), "1 bbl = 36 gal", getApplication().getString(R.string.m_uk_dry_liquid)));
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_uk_bu), "bu", new BigDecimal("36.36872064"), "4.5 bu = 1 bbl"));
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_uk_gal), "gal", new BigDecimal("4.54609008"), "1 gal = 8 pt"));
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_uk_pt), "pt", new BigDecimal("0.56826126"), "1 pt = 20 oz"));
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_uk_oz), "fl oz", new BigDecimal("0.028413063"), "160 oz = 8 pt = 1 gal"));

                    // US spoons and cup: tbs 0.0147867648 = 3 × tsp 0.0049289216, and cup
                    // 0.2365882368 = 16 × tbs.
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_us_tbs), "tbs", new BigDecimal("0.0147867648"), "1 tbs = 3 tsp", getApplication().getString(R.string.m_us_teaspoons)));
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_us_tsp), "tsp", new BigDecimal("0.0049289216"),"1 tsp = 1/3 tbs"));
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_us_cup), "cup", new BigDecimal("0.2365882368"), "1 cup = 16 tbs = 48 tsp"));
                    // The US liquid values are kept as long decimal strings, so BigDecimal holds
                    // them exactly as written. Each step down divides the one above it: qt = gal /
                    // 4, pt = qt / 2, gi = pt / 4, fl oz = gi / 4, fl dr = fl oz / 8, and min = fl
                    // dr / 60.
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_us_bbl), "bbl", new BigDecimal("158.9872955999999848611840"), "1 bbl = 42 gal", getApplication().getString(R.string.m_us_liquid)));
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_us_gal), "gal", new BigDecimal("3.7854117999999996395520"), "1 gal = 4 qt = 8 pt = 32 gi = 128 oz"));
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_us_qt), "qt", new BigDecimal("0.9463529499999999098880"), "1 qt = 2 pt = 8 gi = 32 oz = 256 dr"));
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_us_pt), "pt", new BigDecimal("0.4731764749999999549440"), "1 pt = 4gi = 16 oz = 128 dr"));
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_us_gi), "gi", new BigDecimal("0.1182941187499999887360"), "1 gi = 4 oz = 32 dr"));
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_us_oz), "fl oz", new BigDecimal("0.0295735296874999971840"), "1 oz = 8 dr"));
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_us_dr), "fl dr", new BigDecimal("0.0036966912109374996480"), "1 dr = 60 min"));
                    // The last US liquid entry uses the three-argument constructor, so it has no
                    // note.
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_us_min), "min", new BigDecimal("0.00006161152018229166080")));

                    // This group's first entry passes a null symbol and a null note but still
                    // carries a group label.
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_cb_are), null, new BigDecimal("1233481.8"),  null, getApplication().getString(R.string.m_us_uk_standard)));
                    // The cubic entries use the two-argument name-and-factor constructor, with no
                    // symbol. Cubic yard 764.554857984 = 27 × 28.316846592, and that value = 1728
                    // × 0.016387064.
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_cb_yd), new BigDecimal("764.554857984")));
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_cb_ft), new BigDecimal("28.316846592")));
                    measureListVolume.add(new MeasureUnit(getApplication().getString(R.string.m_cb_in), new BigDecimal("0.016387064")));
                    return measureListVolume;
                case 4:
                    // Weight factors are in kilograms (kg is 1.0): ton 1000, g 0.001, mg 0.000001.
                    // The trailing line comments are labels only.
                    List<MeasureUnit> measureListWeight = new ArrayList<>();
                    measureListWeight.add(new MeasureUnit(getApplication().getString(R.string.m_ton), "ton", new BigDecimal("1000"),null, getApplication().getString(R.string.m_metric)));//million
                    measureListWeight.add(new MeasureUnit(getApplication().getString(R.string.m_kg), "kg", new BigDecimal("1.0"),"1ton = 1000kg"));//Thousand
                    measureListWeight.add(new MeasureUnit(getApplication().getString(R.string.m_g), "g", new BigDecimal("0.001"), "1kg = 1000g"));//gram
                    measureListWeight.add(new MeasureUnit(getApplication().getString(R.string.m_mg), "mg", new BigDecimal("0.000001"),"1g = 1000mg"));//milligram

                    // In the troy group, lb 0.3732417216 = 12 × oz 0.0311034768, oz = 20 × dwt
                    // 0.00155517384, and gn 0.00006479891 = dwt / 24.
                    measureListWeight.add(new MeasureUnit(getApplication().getString(R.string.m_g_lb), "lb", new BigDecimal("0.3732417216"), "1 lb = 0.37324172kg  1 lb = 12oz", getApplication().getString(R.string.m_w_troy)));
                    measureListWeight.add(new MeasureUnit(getApplication().getString(R.string.m_g_oz), "oz", new BigDecimal("0.0311034768"), "1oz = 20dwt"));
                    measureListWeight.add(new MeasureUnit(getApplication().getString(R.string.m_g_dwt), "dwt", new BigDecimal("0.00155517384"), "1dwt = 24gn"));
                    measureListWeight.add(new MeasureUnit(getApplication().getString(R.string.m_g_gn), "gn", new BigDecimal("0.00006479891"), "5760gn = 1 lb"));

                    // Both tons are pound multiples: 2240 × 0.45359237 = 1016.0469088 and 2000 ×
                    // 0.45359237 = 907.18474. Each cwt is its ton / 20.
                    measureListWeight.add(new MeasureUnit(getApplication().getString(R.string.m_uk_ton), "ton", new BigDecimal("1016.0469088"), "1 UK_ton = 1.016 ton", getApplication().getString(R.string.m_w_a)));
                    measureListWeight.add(new MeasureUnit(getApplication().getString(R.string.m_us_ton), "ton", new BigDecimal("907.18474"), "1 US_ton = 0.90718474 ton"));
                    measureListWeight.add(new MeasureUnit(getApplication().getString(R.string.m_uk_cwt), "cwt", new BigDecimal("50.80234544"), "1 UK_ton = 20 UK_cwt"));
                    measureListWeight.add(new MeasureUnit(getApplication().getString(R.string.m_us_cwt), "cwt", new BigDecimal("45.359237"), "1 US_ton = 20 US_cwt"));

                    // Stone is 14 × 0.45359237 = 6.35029318 and passes a null symbol. Below it, oz
                    // is lb / 16 = 0.028349523125 and dr is oz / 16.
                    measureListWeight.add(new MeasureUnit(getApplication().getString(R.string.m_uk_stone), null ,new BigDecimal("6.35029318"), "160 stone = 1 UK_ton"));
                    measureListWeight.add(new MeasureUnit(getApplication().getString(R.string.m_lb), "lb" ,new BigDecimal("0.45359237"), "1 US_ton = 2000 lb  1 UK_ton = 2240 lb"));
                    measureListWeight.add(new MeasureUnit(getApplication().getString(R.string.m_oz), "oz" ,new BigDecimal("0.028349523125"), "1 lb = 16 oz"));
                    measureListWeight.add(new MeasureUnit(getApplication().getString(R.string.m_dr), "dr" ,new BigDecimal("0.0017718451953125"), "1 oz = 16 dr"));
                    // This gn reuses the troy gn factor, 0.00006479891.
                    measureListWeight.add(new MeasureUnit(getApplication().getString(R.string.m_gn), "gn" ,new BigDecimal("0.00006479891"), "1 UK_ton = 15680000 gn"));
                    // This is the same country check as in the area list, rerun on each mapping.
                    if(getApplication().getResources().getConfiguration().locale.getCountry().equals("CN")){
                        // 市斤 opens a labelled group at 0.5 kg. The next three use the
                        // name-and-factor constructor: 担 50 = 100 × 0.5, 两 0.05 = 0.5 / 10, and 钱
                        // 0.005 = 两 / 10.
                        measureListWeight.add(new MeasureUnit("市斤", null, new BigDecimal("0.5"), null, "市制"));
                        measureListWeight.add(new MeasureUnit("担", new BigDecimal("50")));
                        measureListWeight.add(new MeasureUnit("两", new BigDecimal("0.05")));
                        measureListWeight.add(new MeasureUnit("钱", new BigDecimal("0.005")));
                    }
                    return measureListWeight;
                case 5:
                    // Temperature entries pass null as the factor. The scales differ by offsets,
                    // as the notes show (F = C × 9 ÷ 5 + 32, K = C + 273.15), so a ratio of
                    // factors cannot relate them.
                    List<MeasureUnit> TemperatureUnit = new ArrayList<>();
                    // Celsius passes only three arguments, so it has neither note nor group label.
                    TemperatureUnit.add(new MeasureUnit(getApplication().getString(R.string.m_t_c), "C", null));
                    TemperatureUnit.add(new MeasureUnit(getApplication().getString(R.string.m_t_f), "F", null, "F = C × 9 ÷ 5 + 32"));
                    TemperatureUnit.add(new MeasureUnit(getApplication().getString(R.string.m_t_k), "K", null, " K = C + 273.15"));
                    TemperatureUnit.add(new MeasureUnit(getApplication().getString(R.string.m_t_ra), "Ra", null, "Ra = K × 1.8"));
                    TemperatureUnit.add(new MeasureUnit(getApplication().getString(R.string.m_t_re), "Re", null, "Re = C ÷ 1.25"));
                    return TemperatureUnit;
                case 6:
                    // Speed factors are in m/s (m/s is 1). km/h 0.2777778 is 1000 / 3600 rounded
                    // to seven places, and mile/h 0.44704 is 1609.344 / 3600.
                    List<MeasureUnit> SpeedUnit = new ArrayList<>();
                    SpeedUnit.add(new MeasureUnit(getApplication().getString(R.string.m_sp_ms), "m/s", new BigDecimal("1")));
                    SpeedUnit.add(new MeasureUnit(getApplication().getString(R.string.m_sp_kms), "km/s", new BigDecimal("1000")));
                    SpeedUnit.add(new MeasureUnit(getApplication().getString(R.string.m_sp_kmh), "km/h", new BigDecimal("0.2777778"), "km/h = km/s ÷ 60 ÷ 60"));
                    SpeedUnit.add(new MeasureUnit(getApplication().getString(R.string.m_sp_c), "c", new BigDecimal("299792458")));
                    SpeedUnit.add(new MeasureUnit(getApplication().getString(R.string.m_sp_mh), "mile/h", new BigDecimal("0.44704")));
                    SpeedUnit.add(new MeasureUnit(getApplication().getString(R.string.m_sp_ins), "in/s", new BigDecimal("0.0254")));
                    SpeedUnit.add(new MeasureUnit(getApplication().getString(R.string.m_sp_ma), "Ma", new BigDecimal("340.3")));
                    return SpeedUnit;
                case 7:
                    // Time factors are in nanoseconds (ns is 1): s is 10^9, minute 60 × 10^9, h
                    // 3600 × 10^9, and d 86400 × 10^9. w is 7 × d = 6.0480e+14, and y is 365 × d =
                    // 3.1536e+16, both parsed from exponent form.
                    List<MeasureUnit> TimeUnit = new ArrayList<>();
                    TimeUnit.add(new MeasureUnit(getApplication().getString(R.string.m_time_y_s), "sid", new BigDecimal("31558150000000022.4")));
                    TimeUnit.add(new MeasureUnit(getApplication().getString(R.string.m_time_y_t), "trop", new BigDecimal("31556929999999968")));
                    TimeUnit.add(new MeasureUnit(getApplication().getString(R.string.m_time_y_c), "y", new BigDecimal("3.1536e+16")));
                    TimeUnit.add(new MeasureUnit(getApplication().getString(R.string.m_time_w), "w", new BigDecimal("6.0480e+14")));
                    TimeUnit.add(new MeasureUnit(getApplication().getString(R.string.m_time_d), "d", new BigDecimal("86400000000000")));
                    TimeUnit.add(new MeasureUnit(getApplication().getString(R.string.m_time_h), "h", new BigDecimal("3600000000000")));
                    TimeUnit.add(new MeasureUnit(getApplication().getString(R.string.m_time_m), "m", new BigDecimal("60000000000")));
                    TimeUnit.add(new MeasureUnit(getApplication().getString(R.string.m_time_s), "s", new BigDecimal("1000000000")));
                    TimeUnit.add(new MeasureUnit(getApplication().getString(R.string.m_time_ms), "ms", new BigDecimal("1000000")));
                    TimeUnit.add(new MeasureUnit(getApplication().getString(R.string.m_time_us), "μs", new BigDecimal("1000")));
                    TimeUnit.add(new MeasureUnit(getApplication().getString(R.string.m_time_ns), "ns", new BigDecimal("1")));
                    return TimeUnit;
                case 8:
                    // Storage factors are in bytes (B is 1), with bit 0.125 = 1 / 8. Each later
                    // entry is 1024 × the one before, for example MB 1024 × 1024 = 1048576. From
                    // ZB (2^70) up, the values exceed long range, which BigDecimal holds without
                    // overflow.
                    List<MeasureUnit> StorageUnit = new ArrayList<>();
                    StorageUnit.add(new MeasureUnit(getApplication().getString(R.string.m_s_bit), "bit", new BigDecimal("0.125")));
                    StorageUnit.add(new MeasureUnit(getApplication().getString(R.string.m_s_b), "B", new BigDecimal("1"), "1 Byte = 8 bit"));
                    StorageUnit.add(new MeasureUnit(getApplication().getString(R.string.m_s_k), "KB", new BigDecimal("1024"), "1KB = 1024Byte"));
                    StorageUnit.add(new MeasureUnit(getApplication().getString(R.string.m_s_m), "MB", new BigDecimal("1048576"), "1MB = 1024KB"));
                    StorageUnit.add(new MeasureUnit(getApplication().getString(R.string.m_s_g), "GB", new BigDecimal("1073741824"), "1GB = 1024MB"));
                    StorageUnit.add(new MeasureUnit(getApplication().getString(R.string.m_s_t), "TB", new BigDecimal("1099511627776"), "1TB = 1024GB"));
                    StorageUnit.add(new MeasureUnit(getApplication().getString(R.string.m_s_p), "PB", new BigDecimal("1125899906842624"), "1PB = 1024TB"));
                    StorageUnit.add(new MeasureUnit(getApplication().getString(R.string.m_s_e), "EB", new BigDecimal("1152921504606846976"), "1EB = 1024PB"));
                    StorageUnit.add(new MeasureUnit(getApplication().getString(R.string.m_s_z), "ZB", new BigDecimal("1180591620717411303424"), "1ZB = 1024EB"));
                    StorageUnit.add(new MeasureUnit(getApplication().getString(R.string.m_s_y), "YB", new BigDecimal("1208925819614629174706176"), "1YB = 1024ZB"));
                    StorageUnit.add(new MeasureUnit(getApplication().getString(R.string.m_s_bb), "BB", new BigDecimal("1237940039285380274899124224"), "1BB = 1024YB"));
                    return StorageUnit;
                case 9:
                    // Angle factors are in arc seconds (″ is 1): ′ is 60, ° is 3600, and r is 360
                    // × 3600 = 1296000. rad 206264.806… is 180 / π × 3600, and mrad is rad / 1000.
                    List<MeasureUnit> AngleUnit = new ArrayList<>();
                    AngleUnit.add(new MeasureUnit(getApplication().getString(R.string.m_a_ra), "rad", new BigDecimal("206264.8062470963"), "1rad = 180/π ≈ 57.3°"));
                    AngleUnit.add(new MeasureUnit(getApplication().getString(R.string.m_a_dg), "°", new BigDecimal("3600"), "1° = π/180 ≈ 0.01745rad"));
                    AngleUnit.add(new MeasureUnit(getApplication().getString(R.string.m_a_f), "′", new BigDecimal("60"), "1° = 60′"));
                    AngleUnit.add(new MeasureUnit(getApplication().getString(R.string.m_a_s), "″", new BigDecimal("1"), "1′ = 60″"));
                    AngleUnit.add(new MeasureUnit(getApplication().getString(R.string.m_a_t), "r", new BigDecimal("1296000"), "1r = 360°"));
                    AngleUnit.add(new MeasureUnit(getApplication().getString(R.string.m_a_mrad), "mrad", new BigDecimal("206.2648062470963")));
                    return AngleUnit;
                // Any index outside 1 to 9 maps to null, so observers of getUnits() receive a null
                // list rather than an empty one.
                default:
                    return null;
            }
        }
    });

    /**
     * AndroidViewModel keeps the Application passed here. getApplication() in the mapping function
     * uses it for string lookups and the country check.
     */
    public PageViewModel(Application application){
        super(application);
    }

    /**
     * LiveData.setValue must be called on the main thread. Each call reruns the mapping while
     * getUnits() is observed.
     */
    public void setIndex(int index) {
        mIndex.setValue(index);
    }

    /**
     * Returns the unit list for the current index.
     */
    public LiveData<List<MeasureUnit>> getUnits() {
        // The same mapped LiveData, created with the field, is returned on every call. Nothing is
        // emitted before setIndex, and the value is null for an index with no case.
        return list;
    }


}
