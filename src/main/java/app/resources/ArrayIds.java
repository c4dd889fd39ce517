/*
 * Holds integer ids as public static fields of a class with no instance members, so callers read
 * them directly by field name. Each field's name is its value written in hex after a "res" prefix.
 * Every value shares the upper half 0x7f12 and differs only in the low 16 bits.
 */
package app.resources;

/** Resource ids, each field named after its id value. */
public abstract class ArrayIds {

    /**
     * Check of the naming rule: 0x7f120000 is 2131886080, and adding 0x4a6 (1190) gives
     * 2131887270. A renamed field or an edited value must keep this match.
     */
    public static int res7f1204a6 = 2131887270;
    public static int res7f1204a7 = 2131887271;
    public static int res7f1204aa = 2131887274;
    public static int res7f1204ae = 2131887278;
    public static int res7f1204af = 2131887279;
    public static int res7f1204c7 = 2131887303;
    public static int res7f1204ea = 2131887338;
    public static int res7f1204f2 = 2131887346;

    /**
     * Each value in this second run is a standalone literal, so declaration order has no effect.
     * For example, 0x14e (334), which gives 2131886414, sits below the earlier 0x4f2.
     */
    public static int res7f12014e = 2131886414;
    public static int res7f12019e = 2131886494;
    public static int res7f120203 = 2131886595;
    public static int res7f12024a = 2131886666;
    public static int res7f120250 = 2131886672;
    public static int res7f120283 = 2131886723;
    public static int res7f12028a = 2131886730;
    public static int res7f120290 = 2131886736;
    public static int res7f120298 = 2131886744;
    public static int res7f12029a = 2131886746;
    public static int res7f12029e = 2131886750;
    public static int res7f1202a0 = 2131886752;
    public static int res7f1202a6 = 2131886758;
    public static int res7f1203a6 = 2131887014;
    public static int res7f1203a7 = 2131887015;
    public static int res7f1203a8 = 2131887016;
    public static int res7f1203a9 = 2131887017;
    public static int res7f1203af = 2131887023;
    public static int res7f1203b0 = 2131887024;
    public static int res7f1203c1 = 2131887041;
    public static int res7f120422 = 2131887138;
    public static int res7f120457 = 2131887191;
    public static int res7f120485 = 2131887237;
    public static int res7f120486 = 2131887238;
    public static int res7f12048e = 2131887246;
    public static int res7f12049c = 2131887260;
}
