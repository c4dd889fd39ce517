/*
 * Maps hex-named fields to their integer ids, each value carrying the upper half 0x7f09, with the
 * low 16 bits giving the entry. The class has no instance members. Its fields are mutable statics
 * rather than constants, so code reading them gets their current value at run time.
 */
package app.resources;

/** Resource ids, each field named after its id value. */
public abstract class ColorIds {

    /**
     * 0x7f090000 is 2131296256, and 0x15b (347) added to it gives 2131296603, matching the name.
     * Editing either the name or the number alone breaks that match.
     */
    public static int res7f09015b = 2131296603;
    public static int res7f09015c = 2131296604;
    public static int res7f09015d = 2131296605;
    public static int res7f090160 = 2131296608;
    public static int res7f090167 = 2131296615;
    public static int res7f090169 = 2131296617;
    public static int res7f09016d = 2131296621;
    public static int res7f090170 = 2131296624;
    public static int res7f090171 = 2131296625;
    public static int res7f090172 = 2131296626;
    public static int res7f090173 = 2131296627;
    public static int res7f090174 = 2131296628;
    public static int res7f090175 = 2131296629;
    public static int res7f090176 = 2131296630;
    public static int res7f090177 = 2131296631;
    public static int res7f090179 = 2131296633;
    public static int res7f0901dd = 2131296733;
    public static int res7f0901f6 = 2131296758;
    public static int res7f0901f7 = 2131296759;
    public static int res7f09022c = 2131296812;
    public static int res7f09022d = 2131296813;
    public static int res7f09022f = 2131296815;
    public static int res7f090230 = 2131296816;
    public static int res7f090231 = 2131296817;
    public static int res7f090232 = 2131296818;
    public static int res7f090233 = 2131296819;

    /**
     * This run alternates low and high entries for its first eight fields, then climbs from 0xa5
     * to 0x15a. For example, 0x8b (139) gives 2131296395.
     */
    public static int res7f09008b = 2131296395;
    public static int res7f090234 = 2131296820;
    public static int res7f090096 = 2131296406;
    public static int res7f09023e = 2131296830;
    public static int res7f090098 = 2131296408;
    public static int res7f09024c = 2131296844;
    public static int res7f0900a2 = 2131296418;
    /**
     * 0x254 (596) gives 2131296852, the highest value in this class.
     */
    public static int res7f090254 = 2131296852;
    public static int res7f0900a5 = 2131296421;
    public static int res7f0900aa = 2131296426;
    public static int res7f0900ba = 2131296442;
    public static int res7f0900bc = 2131296444;
    public static int res7f0900bd = 2131296445;
    public static int res7f0900fc = 2131296508;
    public static int res7f090119 = 2131296537;
    public static int res7f09013b = 2131296571;
    public static int res7f09013c = 2131296572;
    public static int res7f09013d = 2131296573;
    public static int res7f090140 = 2131296576;
    public static int res7f090142 = 2131296578;
    public static int res7f090143 = 2131296579;
    public static int res7f090145 = 2131296581;
    public static int res7f09014c = 2131296588;
    public static int res7f090152 = 2131296594;
    public static int res7f090154 = 2131296596;
    public static int res7f090155 = 2131296597;
    public static int res7f090156 = 2131296598;
    public static int res7f090157 = 2131296599;
    public static int res7f090159 = 2131296601;
    public static int res7f09015a = 2131296602;
}
