/*
 * Holds named int locale ids and a static map from each id back to its constant's name. The map is
 * filled once, during class initialization, by one register call per constant. After that it is
 * only read through getLanguageName, which returns null for an id that was never registered.
 */
package com.aspose.imaging.internal.font;

import java.util.HashMap;
import java.util.Map;

public final class LocaleIds {
    /**
     * The private constructor prevents instances, since every member is static.
     */
    private LocaleIds() {
    }

    /**
     * The group below shows a pattern the constants follow: variants of one language share the low
     * byte and differ in the bits above it. Compare English_United_States 0x0409 and
     * English_United_Kingdom 0x0809.
     */
    public static final int Afrikaans = 0x0436;
    public static final int Albanian = 0x041C;
    /**
     * 0x484 has three hex digits but is the same int as 0x0484, because leading zeros do not
     * change the value.
     */
    public static final int Alsatian = 0x484;
    public static final int Amharic = 0x045E;
    /**
     * Every Arabic entry ends in 0x01 and is told apart only by the upper bits: Saudi Arabia is
     * 0x0401, Iraq 0x0801 and Egypt 0x0C01.
     */
    public static final int Arabic_Algeria = 0x1401;
    public static final int Arabic_Bahrain = 0x3C01;
    public static final int Arabic_Egypt = 0x0C01;
    public static final int Arabic_Iraq = 0x0801;
    public static final int Arabic_Jordan = 0x2C01;
    public static final int Arabic_Kuwait = 0x3401;
    public static final int Arabic_Lebanon = 0x3001;
    public static final int Arabic_Libya = 0x1001;
    public static final int Arabic_Morocco = 0x1801;
    public static final int Arabic_Oman = 0x2001;
    public static final int Arabic_Qatar = 0x4001;
    public static final int Arabic_Saudi_Arabia = 0x0401;
    public static final int Arabic_Syria = 0x2801;
    public static final int Arabic_Tunisia = 0x1C01;
    public static final int Arabic_U_A_E = 0x3801;
    public static final int Arabic_Yemen = 0x2401;
    public static final int Armenian = 0x042B;
    public static final int Assamese = 0x044D;
    /**
     * The two Azeri scripts share low byte 0x2C: the Latin entry is 0x042C and the Cyrillic entry
     * 0x082C.
     */
    public static final int Azeri_Cyrillic = 0x082C;
    public static final int Azeri_Latin = 0x042C;
    public static final int Bashkir = 0x046D;
    public static final int Basque = 0x042D;
    public static final int Belarusian = 0x0423;
    /**
     * Both Bengali entries end in 0x45: India is 0x0445 and Bangladesh 0x0845.
     */
    public static final int Bengali_Bangladesh = 0x0845;
    public static final int Bengali_India = 0x0445;
    /**
     * Low byte 0x1A is shared by the Bosnian, Croatian and Serbian entries, for example 0x141A,
     * 0x041A and 0x081A. The low byte alone therefore does not pick a single name, so lookups
     * always use the full int as the key.
     */
    public static final int Bosnian_Cyrillic = 0x201A;
    public static final int Bosnian_Latin = 0x141A;
    public static final int Breton = 0x047E;
    public static final int Bulgarian = 0x0402;
    public static final int Catalan = 0x0403;
    /**
     * Every Chinese entry ends in 0x04, from Taiwan at 0x0404 to Macao at 0x1404.
     */
    public static final int Chinese_Hong_Kong = 0x0C04;
    public static final int Chinese_Macao = 0x1404;
    public static final int Chinese_PRC = 0x0804;
    public static final int Chinese_Singapore = 0x1004;
    public static final int Chinese_Taiwan = 0x0404;
    public static final int Corsican = 0x483;
    public static final int Croatian = 0x041A;
    public static final int Croatian_Latin = 0x101A;
    public static final int Czech = 0x0405;
    public static final int Danish = 0x0406;
    public static final int Dari = 0x048C;
    public static final int Divehi = 0x0465;
    /**
     * Both Dutch entries end in 0x13: the Netherlands is 0x0413 and Belgium 0x0813.
     */
    public static final int Dutch_Belgium = 0x0813;
    public static final int Dutch_Netherlands = 0x0413;
    /**
     * Every English entry ends in 0x09, with upper bits ranging from 0x04 for the United States up
     * to 0x48 for Singapore (0x4809).
     */
    public static final int English_Australia = 0x0C09;
    public static final int English_Belize = 0x2809;
    public static final int English_Canada = 0x1009;
    public static final int English_Caribbean = 0x2409;
    public static final int English_India = 0x4009;
    public static final int English_Ireland = 0x1809;
    public static final int English_Jamaica = 0x2009;
    public static final int English_Malaysia = 0x4409;
    public static final int English_New_Zealand = 0x1409;
    public static final int English_ROP = 0x3409;
    public static final int English_Singapore = 0x4809;
    public static final int English_South_Africa = 0x1C09;
    public static final int English_TT = 0x2C09;
    public static final int English_United_Kingdom = 0x0809;
    public static final int English_United_States = 0x0409;
    public static final int English_Zimbabwe = 0x3009;
    public static final int Estonian = 0x0425;
    public static final int Faroese = 0x0438;
    public static final int Filipino = 0x0464;
    public static final int Finnish = 0x040B;
    /**
     * Every French entry ends in 0x0C; France is 0x040C and Canada 0x0C0C.
     */
    public static final int French_Belgium = 0x080C;
    public static final int French_Canada = 0x0C0C;
    public static final int French_France = 0x040C;
    public static final int French_Luxembourg = 0x140C;
    public static final int French_MC = 0x180C;
    public static final int French_Switzerland = 0x100C;
    public static final int Frisian = 0x462;
    public static final int Galician = 0x0456;
    public static final int Georgian = 0x0437;
    /**
     * Every German entry ends in 0x07; Germany is 0x0407 and Switzerland 0x0807.
     */
    public static final int German_Austria = 0x0C07;
    public static final int German_Germany = 0x0407;
    public static final int German_Liechtenstein = 0x1407;
    public static final int German_Luxembourg = 0x1007;
    public static final int German_Switzerland = 0x0807;
    public static final int Greek = 0x0408;
    public static final int Greenlandic = 0x046F;
    public static final int Gujarati = 0x0447;
    public static final int Hausa = 0x0468;
    public static final int Hebrew = 0x040D;
    public static final int Hindi = 0x0439;
    public static final int Hungarian = 0x040E;
    public static final int Icelandic = 0x040F;
    public static final int Igbo = 0x0470;
    public static final int Indonesian = 0x0421;
    public static final int Inuktitut = 0x045D;
    /**
     * Inuktitut_Latin 0x085D shares low byte 0x5D with Inuktitut 0x045D.
     */
    public static final int Inuktitut_Latin = 0x085D;
    public static final int Irish = 0x083C;
    public static final int isiXhosa = 0x0434;
    public static final int isiZulu = 0x0435;
    /**
     * Both Italian entries end in 0x10: Italy is 0x0410 and Switzerland 0x0810.
     */
    public static final int Italian_Italy = 0x0410;
    public static final int Italian_Switzerland = 0x0810;
    public static final int Japanese = 0x0411;
    public static final int Kannada = 0x044B;
    public static final int Kazakh = 0x043F;
    public static final int Khmer = 0x0453;
    public static final int Kiche = 0x486;
    public static final int Kinyarwanda = 0x487;
    public static final int Kiswahili = 0x0441;
    public static final int Konkani = 0x0457;
    public static final int Korean = 0x0412;
    public static final int Kyrgyz = 0x0440;
    public static final int Lao = 0x0454;
    public static final int Latvian = 0x0426;
    public static final int Lithuanian = 0x0427;
    /**
     * Lower_Sorbian 0x082E shares low byte 0x2E with Upper_Sorbian 0x042E further down the list.
     */
    public static final int Lower_Sorbian = 0x082E;
    public static final int Luxembourgish = 0x046E;
    public static final int Macedonian = 0x042F;
    /**
     * Both Malay entries end in 0x3E: Malaysia is 0x043E and Brunei Darussalam 0x083E.
     */
    public static final int Malay_Brunei_Darussalam = 0x083E;
    public static final int Malay_Malaysia = 0x043E;
    public static final int Malayalam = 0x044C;
    public static final int Maltese = 0x043A;
    public static final int Maori = 0x0481;
    public static final int Mapudungun = 0x47A;
    public static final int Marathi = 0x044E;
    public static final int Mohawk = 0x047C;
    /**
     * Both Mongolian entries end in 0x50: Cyrillic is 0x0450 and Traditional 0x0850.
     */
    public static final int Mongolian_Cyrillic = 0x0450;
    public static final int Mongolian_Traditional = 0x0850;
    public static final int Nepali = 0x0461;
    /**
     * Both Norwegian entries end in 0x14: Bokmal is 0x0414 and Nynorsk 0x0814.
     */
    public static final int Norwegian_Bokmal = 0x0414;
    public static final int Norwegian_Nynorsk = 0x0814;
    public static final int Occitan = 0x482;
    public static final int Odia = 0x0448;
    public static final int Pashto = 0x463;
    public static final int Polish = 0x0415;
    /**
     * Both Portuguese entries end in 0x16: Brazil is 0x0416 and Portugal 0x0816.
     */
    public static final int Portuguese_Brazil = 0x0416;
    public static final int Portuguese_Portugal = 0x0816;
    public static final int Punjabi = 0x0446;
    /**
     * The three Quechua entries end in 0x6B, stepping 0x046B, 0x086B, 0x0C6B.
     */
    public static final int Quechua_Bolivia = 0x046B;
    public static final int Quechua_Ecuador = 0x086B;
    public static final int Quechua_Peru = 0x0C6B;
    public static final int Romanian = 0x0418;
    public static final int Romansh = 0x0417;
    public static final int Russian = 0x0419;
    /**
     * All nine Sami entries end in 0x3B and span upper parts from 0x04 (0x043B) to 0x24 (0x243B).
     */
    public static final int Sami_Inari = 0x243B;
    public static final int Sami_Lule_Norway = 0x103B;
    public static final int Sami_Lule_Sweden = 0x143B;
    public static final int Sami_Northern_Finland = 0x0C3B;
    public static final int Sami_Northern_Norway = 0x043B;
    public static final int Sami_Northern_Sweden = 0x083B;
    public static final int Sami_Skolt = 0x203B;
    public static final int Sami_Southern_Norway = 0x183B;
    public static final int Sami_Southern_Sweden = 0x1C3B;
    public static final int Sanskrit = 0x044F;
    /**
     * The Serbian entries continue the 0x1A family: Cyrillic Serbia is 0x0C1A and Latin Serbia
     * 0x081A.
     */
    public static final int Serbian_Cyrillic_BIH = 0x1C1A;
    public static final int Serbian_Cyrillic_Serbia = 0x0C1A;
    public static final int Serbian_Latin_BIH = 0x181A;
    public static final int Serbian_Latin_Serbia = 0x081A;

    public static final int Sesotho_Sa_Leboa = 0x046C;
    public static final int Setswana = 0x0432;
    public static final int Sinhala = 0x045B;
    public static final int Slovak = 0x041B;
    public static final int Slovenian = 0x0424;
    /**
     * Every Spanish entry ends in 0x0A, up to 0x540A for the United States, which is the largest
     * value here. Every constant fits in 16 bits.
     */
    public static final int Spanish_Argentina = 0x2C0A;
    public static final int Spanish_Bolivia = 0x400A;
    public static final int Spanish_Chile = 0x340A;
    public static final int Spanish_Colombia = 0x240A;
    public static final int Spanish_Costa_Rica = 0x140A;
    public static final int Spanish_Dominican_Republic = 0x1C0A;
    public static final int Spanish_Ecuador = 0x300A;
    public static final int Spanish_El_Salvador = 0x440A;
    public static final int Spanish_Guatemala = 0x100A;
    public static final int Spanish_Honduras = 0x480A;
    public static final int Spanish_Mexico = 0x080A;
    public static final int Spanish_Nicaragua = 0x4C0A;
    public static final int Spanish_Panama = 0x180A;
    public static final int Spanish_Paraguay = 0x3C0A;
    public static final int Spanish_Peru = 0x280A;
    public static final int Spanish_Puerto_Rico = 0x500A;
    /**
     * The lower-case hex 0x0c0a is the same value as 0x0C0A. Modern and traditional sort differ
     * only in the upper bits (0x0C0A against 0x040A).
     */
    public static final int Spanish_Modern_Sort = 0x0c0a;
    public static final int Spanish_Traditional_Sort = 0x040A;
    public static final int Spanish_United_States = 0x540A;
    public static final int Spanish_Uruguay = 0x380A;
    public static final int Spanish_Venezuela = 0x200A;
    /**
     * Both Swedish entries end in 0x1D: Sweden is 0x041D and Finland 0x081D.
     */
    public static final int Swedish_Finland = 0x081D;
    public static final int Swedish_Sweden = 0x041D;
    public static final int Syriac = 0x045A;
    public static final int Tajik = 0x0428;
    public static final int Tamazight = 0x085F;
    public static final int Tamil = 0x0449;
    public static final int Tatar = 0x0444;
    public static final int Telugu = 0x044A;
    public static final int Thai = 0x041E;
    public static final int Tibetan = 0x0451;
    public static final int Turkish = 0x041F;
    public static final int Turkmen = 0x0442;
    public static final int Uighur = 0x0480;
    public static final int Ukrainian = 0x0422;
    public static final int Upper_Sorbian = 0x042E;
    public static final int Urdu = 0x0420;
    /**
     * Both Uzbek entries end in 0x43: Latin is 0x0443 and Cyrillic 0x0843.
     */
    public static final int Uzbek_Cyrillic = 0x0843;
    public static final int Uzbek_Latin = 0x0443;
    public static final int Vietnamese = 0x042A;
    public static final int Welsh = 0x0452;
    public static final int Wolof = 0x488;
    public static final int Yakut = 0x485;
    public static final int Yi = 0x0478;
    public static final int Yoruba = 0x046A;

    /**
     * Monitor used only by the static block below.
     */
    private static Object lock = new Object();

    /**
     * Keys are ids, and values are the constants' names spelled exactly as in the code,
     * underscores included, such as "Arabic_U_A_E". Both static fields must stay above the static
     * block, because Java runs static initializers in textual order and the block needs the map to
     * exist.
     */
    private static Map<Integer, String> languageNames = new HashMap<Integer, String>();

    static {
        // Class initialization runs this block once, while the map is still empty, so both size
        // checks pass and the whole list is registered. Java class initialization also makes the
        // filled map visible to every thread that reads it afterwards, without further locking.
        if (languageNames.size() == 0) {
            synchronized (lock) {
                if (languageNames.size() == 0) {
                    // Each call pairs a constant's name with its value. A constant added above
                    // without a matching call here gets null from getLanguageName.
                    register("Afrikaans", Afrikaans);
                    register("Albanian", Albanian);
                    register("Alsatian", Alsatian);
                    register("Amharic", Amharic);
                    register("Arabic_Algeria", Arabic_Algeria);
                    register("Arabic_Bahrain", Arabic_Bahrain);
                    register("Arabic_Egypt", Arabic_Egypt);
                    register("Arabic_Iraq", Arabic_Iraq);
                    register("Arabic_Jordan", Arabic_Jordan);
                    register("Arabic_Kuwait", Arabic_Kuwait);
                    register("Arabic_Lebanon", Arabic_Lebanon);
                    register("Arabic_Libya", Arabic_Libya);
                    register("Arabic_Morocco", Arabic_Morocco);
                    register("Arabic_Oman", Arabic_Oman);
                    register("Arabic_Qatar", Arabic_Qatar);
                    register("Arabic_Saudi_Arabia", Arabic_Saudi_Arabia);
                    register("Arabic_Syria", Arabic_Syria);
                    register("Arabic_Tunisia", Arabic_Tunisia);
                    register("Arabic_U_A_E", Arabic_U_A_E);
                    register("Arabic_Yemen", Arabic_Yemen);
                    register("Armenian", Armenian);
                    register("Assamese", Assamese);
                    register("Azeri_Cyrillic", Azeri_Cyrillic);
                    register("Azeri_Latin", Azeri_Latin);
                    register("Bashkir", Bashkir);
                    register("Basque", Basque);
                    register("Belarusian", Belarusian);
                    register("Bengali_Bangladesh", Bengali_Bangladesh);
                    register("Bengali_India", Bengali_India);
                    register("Bosnian_Cyrillic", Bosnian_Cyrillic);
                    register("Bosnian_Latin", Bosnian_Latin);
                    register("Breton", Breton);
                    register("Bulgarian", Bulgarian);
                    register("Catalan", Catalan);
                    register("Chinese_Hong_Kong", Chinese_Hong_Kong);
                    register("Chinese_Macao", Chinese_Macao);
                    register("Chinese_PRC", Chinese_PRC);
                    register("Chinese_Singapore", Chinese_Singapore);
                    register("Chinese_Taiwan", Chinese_Taiwan);
                    register("Corsican", Corsican);
                    register("Croatian", Croatian);
                    register("Croatian_Latin", Croatian_Latin);
                    register("Czech", Czech);
                    register("Danish", Danish);
                    register("Dari", Dari);
                    register("Divehi", Divehi);
                    register("Dutch_Belgium", Dutch_Belgium);
                    register("Dutch_Netherlands", Dutch_Netherlands);
                    register("English_Australia", English_Australia);
                    register("English_Belize", English_Belize);
                    register("English_Canada", English_Canada);
                    register("English_Caribbean", English_Caribbean);
                    register("English_India", English_India);
                    register("English_Ireland", English_Ireland);
                    register("English_Jamaica", English_Jamaica);
                    register("English_Malaysia", English_Malaysia);
                    register("English_New_Zealand", English_New_Zealand);
                    register("English_ROP", English_ROP);
                    register("English_Singapore", English_Singapore);
                    register("English_South_Africa", English_South_Africa);
                    register("English_TT", English_TT);
                    register("English_United_Kingdom", English_United_Kingdom);
                    register("English_United_States", English_United_States);
                    register("English_Zimbabwe", English_Zimbabwe);
                    register("Estonian", Estonian);
                    register("Faroese", Faroese);
                    register("Filipino", Filipino);
                    register("Finnish", Finnish);
                    register("French_Belgium", French_Belgium);
                    register("French_Canada", French_Canada);
                    register("French_France", French_France);
                    register("French_Luxembourg", French_Luxembourg);
                    register("French_MC", French_MC);
                    register("French_Switzerland", French_Switzerland);
                    register("Frisian", Frisian);
                    register("Galician", Galician);
                    register("Georgian", Georgian);
                    register("German_Austria", German_Austria);
                    register("German_Germany", German_Germany);
                    register("German_Liechtenstein", German_Liechtenstein);
                    register("German_Luxembourg", German_Luxembourg);
                    register("German_Switzerland", German_Switzerland);
                    register("Greek", Greek);
                    register("Greenlandic", Greenlandic);
                    register("Gujarati", Gujarati);
                    register("Hausa", Hausa);
                    register("Hebrew", Hebrew);
                    register("Hindi", Hindi);
                    register("Hungarian", Hungarian);
                    register("Icelandic", Icelandic);
                    register("Igbo", Igbo);
                    register("Indonesian", Indonesian);
                    register("Inuktitut", Inuktitut);
                    register("Inuktitut_Latin", Inuktitut_Latin);
                    register("Irish", Irish);
                    register("isiXhosa", isiXhosa);
                    register("isiZulu", isiZulu);
                    register("Italian_Italy", Italian_Italy);
                    register("Italian_Switzerland", Italian_Switzerland);
                    register("Japanese", Japanese);
                    register("Kannada", Kannada);
                    register("Kazakh", Kazakh);
                    register("Khmer", Khmer);
                    register("Kiche", Kiche);
                    register("Kinyarwanda", Kinyarwanda);
                    register("Kiswahili", Kiswahili);
                    register("Konkani", Konkani);
                    register("Korean", Korean);
                    register("Kyrgyz", Kyrgyz);
                    register("Lao", Lao);
                    register("Latvian", Latvian);
                    register("Lithuanian", Lithuanian);
                    register("Lower_Sorbian", Lower_Sorbian);
                    register("Luxembourgish", Luxembourgish);
                    register("Macedonian", Macedonian);
                    register("Malay_Brunei_Darussalam", Malay_Brunei_Darussalam);
                    register("Malay_Malaysia", Malay_Malaysia);
                    register("Malayalam", Malayalam);
                    register("Maltese", Maltese);
                    register("Maori", Maori);
                    register("Mapudungun", Mapudungun);
                    register("Marathi", Marathi);
                    register("Mohawk", Mohawk);
                    register("Mongolian_Cyrillic", Mongolian_Cyrillic);
                    register("Mongolian_Traditional", Mongolian_Traditional);
                    register("Nepali", Nepali);
                    register("Norwegian_Bokmal", Norwegian_Bokmal);
                    register("Norwegian_Nynorsk", Norwegian_Nynorsk);
                    register("Occitan", Occitan);
                    register("Odia", Odia);
                    register("Pashto", Pashto);
                    register("Polish", Polish);
                    register("Portuguese_Brazil", Portuguese_Brazil);
                    register("Portuguese_Portugal", Portuguese_Portugal);
                    register("Punjabi", Punjabi);
                    register("Quechua_Bolivia", Quechua_Bolivia);
                    register("Quechua_Ecuador", Quechua_Ecuador);
                    register("Quechua_Peru", Quechua_Peru);
                    register("Romanian", Romanian);
                    register("Romansh", Romansh);
                    register("Russian", Russian);
                    register("Sami_Inari", Sami_Inari);
                    register("Sami_Lule_Norway", Sami_Lule_Norway);
                    register("Sami_Lule_Sweden", Sami_Lule_Sweden);
                    register("Sami_Northern_Finland", Sami_Northern_Finland);
                    register("Sami_Northern_Norway", Sami_Northern_Norway);
                    register("Sami_Northern_Sweden", Sami_Northern_Sweden);
                    register("Sami_Skolt", Sami_Skolt);
                    register("Sami_Southern_Norway", Sami_Southern_Norway);
                    register("Sami_Southern_Sweden", Sami_Southern_Sweden);
                    register("Sanskrit", Sanskrit);
                    register("Serbian_Cyrillic_BIH", Serbian_Cyrillic_BIH);
                    register("Serbian_Cyrillic_Serbia", Serbian_Cyrillic_Serbia);
                    register("Serbian_Latin_BIH", Serbian_Latin_BIH);
                    register("Serbian_Latin_Serbia", Serbian_Latin_Serbia);
                    register("Sesotho_Sa_Leboa", Sesotho_Sa_Leboa);
                    register("Setswana", Setswana);
                    register("Sinhala", Sinhala);
                    register("Slovak", Slovak);
                    register("Slovenian", Slovenian);
                    register("Spanish_Argentina", Spanish_Argentina);
                    register("Spanish_Bolivia", Spanish_Bolivia);
                    register("Spanish_Chile", Spanish_Chile);
                    register("Spanish_Colombia", Spanish_Colombia);
                    register("Spanish_Costa_Rica", Spanish_Costa_Rica);
                    register("Spanish_Dominican_Republic", Spanish_Dominican_Republic);
                    register("Spanish_Ecuador", Spanish_Ecuador);
                    register("Spanish_El_Salvador", Spanish_El_Salvador);
                    register("Spanish_Guatemala", Spanish_Guatemala);
                    register("Spanish_Honduras", Spanish_Honduras);
                    register("Spanish_Mexico", Spanish_Mexico);
                    register("Spanish_Nicaragua", Spanish_Nicaragua);
                    register("Spanish_Panama", Spanish_Panama);
                    register("Spanish_Paraguay", Spanish_Paraguay);
                    register("Spanish_Peru", Spanish_Peru);
                    register("Spanish_Puerto_Rico", Spanish_Puerto_Rico);
                    register("Spanish_Modern_Sort", Spanish_Modern_Sort);
                    register("Spanish_Traditional_Sort", Spanish_Traditional_Sort);
                    register("Spanish_United_States", Spanish_United_States);
                    register("Spanish_Uruguay", Spanish_Uruguay);
                    register("Spanish_Venezuela", Spanish_Venezuela);
                    register("Swedish_Finland", Swedish_Finland);
                    register("Swedish_Sweden", Swedish_Sweden);
                    register("Syriac", Syriac);
                    register("Tajik", Tajik);
                    register("Tamazight", Tamazight);
                    register("Tamil", Tamil);
                    register("Tatar", Tatar);
                    register("Telugu", Telugu);
                    register("Thai", Thai);
                    register("Tibetan", Tibetan);
                    register("Turkish", Turkish);
                    register("Turkmen", Turkmen);
                    register("Uighur", Uighur);
                    register("Ukrainian", Ukrainian);
                    register("Upper_Sorbian", Upper_Sorbian);
                    register("Urdu", Urdu);
                    register("Uzbek_Cyrillic", Uzbek_Cyrillic);
                    register("Uzbek_Latin", Uzbek_Latin);
                    register("Vietnamese", Vietnamese);
                    register("Welsh", Welsh);
                    register("Wolof", Wolof);
                    register("Yakut", Yakut);
                    register("Yi", Yi);
                    register("Yoruba", Yoruba);
                }
            }
        }
    }

    /**
     * HashMap.put replaces an earlier name for the same id, so if two constants ever shared a
     * value, the later call would win.
     */
    private static void register(String languageName, int id) {
        languageNames.put(id, languageName);
    }

    /**
     * The int is boxed to an Integer key. For example, getLanguageName(0x0409) gives
     * "English_United_States", while getLanguageName(0) gives null, since 0 is never registered.
     */
    static String getLanguageName(int id) {
        return languageNames.get(id);
    }
}
