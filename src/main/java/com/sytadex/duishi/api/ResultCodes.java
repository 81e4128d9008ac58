/*
 * Integer constants whose values match the digits in their names, mostly arranged as pairs of a
 * multiple of ten and the next number, such as 230 and 231. The class holds no methods and nothing
 * inside it links one constant to another, so any meaning a code carries lies in the code that
 * compares against it.
 */
package com.sytadex.duishi.api;

/**
 * Every field is static final and initialised with a literal, making each one a compile-time
 * constant that Java copies into the classes using it; changing a value means recompiling those
 * callers too.
 */
public class ResultCodes {

	/**
	 * The pairs are not declared in numeric order: after 360 and 361 the list jumps to 100, then
	 * the 500s, and later returns to 370, so finding a code by its value needs a search rather
	 * than a scan.
	 */
	public static final int CODE_230 = 230;
	public static final int CODE_231 = 231;

	public static final int CODE_240 = 240;
	public static final int CODE_241 = 241;

	public static final int CODE_250 = 250;
	public static final int CODE_251 = 251;

	public static final int CODE_260 = 260;
	public static final int CODE_261 = 261;

	public static final int CODE_270 = 270;
	public static final int CODE_271 = 271;

	public static final int CODE_280 = 280;
	public static final int CODE_281 = 281;

	public static final int CODE_290 = 290;
	public static final int CODE_291 = 291;

	public static final int CODE_300 = 300;
	public static final int CODE_301 = 301;

	public static final int CODE_320 = 320;
	public static final int CODE_321 = 321;

	public static final int CODE_330 = 330;
	public static final int CODE_331 = 331;

	public static final int CODE_340 = 340;
	public static final int CODE_341 = 341;

	public static final int CODE_350 = 350;
	public static final int CODE_351 = 351;

	public static final int CODE_360 = 360;
	public static final int CODE_361 = 361;

	/**
	 * CODE_100 stands here without a partner; CODE_101 is declared further down, beside the 780
	 * pair.
	 */
	public static final int CODE_100 = 100;
	public static final int CODE_500 = 500;
	public static final int CODE_501 = 501;

	public static final int CODE_510 = 510;
	public static final int CODE_511 = 511;

	public static final int CODE_520 = 520;
	public static final int CODE_521 = 521;

	public static final int CODE_530 = 530;
	public static final int CODE_531 = 531;

	public static final int CODE_540 = 540;
	public static final int CODE_541 = 541;

	public static final int CODE_550 = 550;
	public static final int CODE_551 = 551;

	public static final int CODE_560 = 560;
	public static final int CODE_561 = 561;

	public static final int CODE_570 = 570;
	public static final int CODE_571 = 571;

	public static final int CODE_580 = 580;
	public static final int CODE_581 = 581;

	public static final int CODE_590 = 590;
	public static final int CODE_591 = 591;

	public static final int CODE_600 = 600;
	public static final int CODE_601 = 601;

	public static final int CODE_610 = 610;
	public static final int CODE_611 = 611;

	public static final int CODE_620 = 620;
	public static final int CODE_621 = 621;

	public static final int CODE_370 = 370;
	public static final int CODE_371 = 371;

	public static final int CODE_380 = 380;
	public static final int CODE_381 = 381;

	public static final int CODE_390 = 390;
	public static final int CODE_391 = 391;

	public static final int CODE_400 = 400;
	public static final int CODE_401 = 401;

	public static final int CODE_410 = 410;
	public static final int CODE_411 = 411;

	public static final int CODE_420 = 420;
	public static final int CODE_421 = 421;

	public static final int CODE_430 = 430;
	public static final int CODE_431 = 431;

	public static final int CODE_440 = 440;
	public static final int CODE_441 = 441;

	public static final int CODE_450 = 450;
	public static final int CODE_451 = 451;

	public static final int CODE_460 = 460;
	public static final int CODE_461 = 461;

	public static final int CODE_470 = 470;
	public static final int CODE_471 = 471;

	public static final int CODE_480 = 480;
	public static final int CODE_481 = 481;

	public static final int CODE_490 = 490;
	public static final int CODE_491 = 491;

	/**
	 * CODE_101 opens the block from 780 to 901, apart from CODE_100 above.
	 */
	public static final int CODE_101 = 101;
	public static final int CODE_780 = 780;
	public static final int CODE_781 = 781;

	public static final int CODE_790 = 790;
	public static final int CODE_791 = 791;

	public static final int CODE_800 = 800;
	public static final int CODE_801 = 801;

	public static final int CODE_810 = 810;
	public static final int CODE_811 = 811;

	public static final int CODE_820 = 820;
	public static final int CODE_821 = 821;

	public static final int CODE_830 = 830;
	public static final int CODE_831 = 831;

	public static final int CODE_840 = 840;
	public static final int CODE_841 = 841;

	public static final int CODE_850 = 850;
	public static final int CODE_851 = 851;

	public static final int CODE_860 = 860;
	public static final int CODE_861 = 861;

	public static final int CODE_870 = 870;
	public static final int CODE_871 = 871;

	public static final int CODE_880 = 880;
	public static final int CODE_881 = 881;

	public static final int CODE_890 = 890;
	public static final int CODE_891 = 891;

	public static final int CODE_900 = 900;
	public static final int CODE_901 = 901;

	public static final int CODE_630 = 630;
	public static final int CODE_631 = 631;

	public static final int CODE_640 = 640;
	public static final int CODE_641 = 641;

	public static final int CODE_660 = 660;
	public static final int CODE_661 = 661;

	public static final int CODE_670 = 670;
	public static final int CODE_671 = 671;

	public static final int CODE_680 = 680;
	public static final int CODE_681 = 681;

	public static final int CODE_690 = 690;
	public static final int CODE_691 = 691;

	public static final int CODE_700 = 700;
	public static final int CODE_701 = 701;

	public static final int CODE_710 = 710;
	public static final int CODE_711 = 711;

	public static final int CODE_720 = 720;
	public static final int CODE_721 = 721;

	public static final int CODE_730 = 730;
	public static final int CODE_731 = 731;

	public static final int CODE_750 = 750;
	public static final int CODE_751 = 751;

	public static final int CODE_760 = 760;
	public static final int CODE_761 = 761;

	public static final int CODE_770 = 770;
	public static final int CODE_771 = 771;

	/**
	 * CODE_110 has no neighbour here; CODE_111 sits after the 1030 pair.
	 */
	public static final int CODE_110 = 110;
	public static final int CODE_1040 = 1040;
	public static final int CODE_1041 = 1041;

	public static final int CODE_1050 = 1050;
	public static final int CODE_1051 = 1051;

	public static final int CODE_1060 = 1060;
	public static final int CODE_1061 = 1061;

	public static final int CODE_1070 = 1070;
	public static final int CODE_1071 = 1071;

	public static final int CODE_1080 = 1080;
	public static final int CODE_1081 = 1081;

	public static final int CODE_1090 = 1090;
	public static final int CODE_1091 = 1091;

	public static final int CODE_1100 = 1100;
	public static final int CODE_1101 = 1101;

	public static final int CODE_1110 = 1110;
	public static final int CODE_1111 = 1111;

	public static final int CODE_1120 = 1120;
	public static final int CODE_1121 = 1121;

	public static final int CODE_1130 = 1130;
	public static final int CODE_1131 = 1131;

	public static final int CODE_1140 = 1140;
	public static final int CODE_1141 = 1141;

	public static final int CODE_1150 = 1150;
	public static final int CODE_1151 = 1151;

	public static final int CODE_1160 = 1160;
	public static final int CODE_1161 = 1161;

	public static final int CODE_910 = 910;
	public static final int CODE_911 = 911;

	public static final int CODE_920 = 920;
	public static final int CODE_921 = 921;

	public static final int CODE_930 = 930;
	public static final int CODE_931 = 931;

	public static final int CODE_940 = 940;
	public static final int CODE_941 = 941;

	/**
	 * RequestThread reads its CODE_950, CODE_951 and CODE_952 from MessageCodes, not from these
	 * fields, even though the first two names and values also exist here.
	 */
	public static final int CODE_950 = 950;
	public static final int CODE_951 = 951;

	public static final int CODE_960 = 960;
	public static final int CODE_961 = 961;

	public static final int CODE_970 = 970;
	public static final int CODE_971 = 971;

	public static final int CODE_980 = 980;
	public static final int CODE_981 = 981;

	public static final int CODE_990 = 990;
	public static final int CODE_991 = 991;

	public static final int CODE_1000 = 1000;
	public static final int CODE_1001 = 1001;

	public static final int CODE_1010 = 1010;
	public static final int CODE_1011 = 1011;

	public static final int CODE_1020 = 1020;
	public static final int CODE_1021 = 1021;

	public static final int CODE_1030 = 1030;
	public static final int CODE_1031 = 1031;

	public static final int CODE_111 = 111;

	public static final int CODE_1300 = 1300;
	public static final int CODE_1301 = 1301;

	public static final int CODE_1310 = 1310;
	public static final int CODE_1311 = 1311;

	public static final int CODE_1320 = 1320;
	public static final int CODE_1321 = 1321;

	public static final int CODE_1330 = 1330;
	public static final int CODE_1331 = 1331;

	public static final int CODE_1340 = 1340;
	public static final int CODE_1341 = 1341;

	/**
	 * CODE_1340_2 and CODE_1340_3 hold the same value as CODE_1340, and likewise for the 1341
	 * names, so an equality test cannot tell them apart and a switch listing more than one of them
	 * fails to compile with a duplicate case label.
	 */
	public static final int CODE_1340_2 = 1340;
	public static final int CODE_1341_2 = 1341;

	public static final int CODE_1340_3 = 1340;
	public static final int CODE_1341_3 = 1341;

	public static final int CODE_1350 = 1350;
	public static final int CODE_1351 = 1351;

	public static final int CODE_1360 = 1360;
	public static final int CODE_1361 = 1361;

	public static final int CODE_1370 = 1370;
	public static final int CODE_1371 = 1371;

	public static final int CODE_1380 = 1380;
	public static final int CODE_1381 = 1381;

	public static final int CODE_1390 = 1390;
	public static final int CODE_1391 = 1391;

	public static final int CODE_1400 = 1400;
	public static final int CODE_1401 = 1401;

	public static final int CODE_1170 = 1170;
	public static final int CODE_1171 = 1171;

	public static final int CODE_1180 = 1180;
	public static final int CODE_1181 = 1181;

	public static final int CODE_1190 = 1190;
	public static final int CODE_1191 = 1191;

	public static final int CODE_1200 = 1200;
	public static final int CODE_1201 = 1201;

	public static final int CODE_1210 = 1210;
	public static final int CODE_1211 = 1211;

	public static final int CODE_1220 = 1220;
	public static final int CODE_1221 = 1221;

	public static final int CODE_1230 = 1230;
	public static final int CODE_1231 = 1231;

	public static final int CODE_1240 = 1240;
	public static final int CODE_1241 = 1241;

	public static final int CODE_1250 = 1250;
	public static final int CODE_1251 = 1251;

	public static final int CODE_1260 = 1260;
	public static final int CODE_1261 = 1261;

	public static final int CODE_1270 = 1270;
	public static final int CODE_1271 = 1271;

	public static final int CODE_1280 = 1280;
	public static final int CODE_1281 = 1281;

	public static final int CODE_1290 = 1290;
	public static final int CODE_1291 = 1291;

	/**
	 * CODE_120 stands alone here, while CODE_121 follows the 1460 pair.
	 */
	public static final int CODE_120 = 120;

	public static final int CODE_1410 = 1410;
	public static final int CODE_1411 = 1411;

	public static final int CODE_1420 = 1420;
	public static final int CODE_1421 = 1421;

	public static final int CODE_1430 = 1430;
	public static final int CODE_1431 = 1431;

	public static final int CODE_1440 = 1440;
	public static final int CODE_1441 = 1441;

	public static final int CODE_1450 = 1450;
	public static final int CODE_1451 = 1451;

	public static final int CODE_1460 = 1460;
	public static final int CODE_1461 = 1461;

	public static final int CODE_121 = 121;

	/**
	 * The lowest pairs, 140 to 220 and 310, come last in the class, separate from the 230 pair
	 * that opens it.
	 */
	public static final int CODE_140 = 140;
	public static final int CODE_141 = 141;

	public static final int CODE_150 = 150;
	public static final int CODE_151 = 151;

	public static final int CODE_210 = 210;
	public static final int CODE_211 = 211;

	public static final int CODE_220 = 220;
	public static final int CODE_221 = 221;

	public static final int CODE_310 = 310;
	public static final int CODE_311 = 311;

	public static final int CODE_160 = 160;
	public static final int CODE_161 = 161;

	public static final int CODE_170 = 170;
	public static final int CODE_171 = 171;

	public static final int CODE_180 = 180;
	public static final int CODE_181 = 181;

	public static final int CODE_190 = 190;
	public static final int CODE_191 = 191;

	/**
	 * Before adding a code, check the whole list for its value, since two names with equal values
	 * compile without complaint, as the 1340 group shows.
	 */
	public static final int CODE_200 = 200;
	public static final int CODE_201 = 201;
}
