/*
 * Collects integer ids as static fields whose names spell their values in hex, all sharing the
 * upper 16 bits 0x7f07. Callers read them by name from the class, which has no instance state.
 * Since the fields are not final, each read yields whatever value the field holds at that moment.
 */
package app.resources;

/** Resource ids, each field named after its id value. */
public abstract class DimenIds {

    /**
     * Name check: 0x7f070000 is 2131165184, and adding 0x1c9 (457) gives 2131165641.
     */
    public static int res7f0701c9 = 2131165641;
    public static int res7f07027f = 2131165823;
    public static int res7f070286 = 2131165830;
    public static int res7f070289 = 2131165833;
    public static int res7f07030f = 2131165967;
    public static int res7f070310 = 2131165968;
    public static int res7f070311 = 2131165969;
    public static int res7f070317 = 2131165975;
    public static int res7f07031a = 2131165978;
    public static int res7f07031f = 2131165983;
    public static int res7f070320 = 2131165984;
    public static int res7f070321 = 2131165985;
    public static int res7f070322 = 2131165986;
    public static int res7f070323 = 2131165987;
    public static int res7f070324 = 2131165988;
    public static int res7f070325 = 2131165989;
    public static int res7f070326 = 2131165990;
    public static int res7f070327 = 2131165991;
    public static int res7f070328 = 2131165992;
    public static int res7f07032d = 2131165997;
    public static int res7f07032e = 2131165998;
    public static int res7f070334 = 2131166004;
    public static int res7f070335 = 2131166005;
    public static int res7f070337 = 2131166007;
    /**
     * 0x35d and 0x35e are the highest values in this run; the next run continues above them from
     * 0x360.
     */
    public static int res7f07035d = 2131166045;
    public static int res7f07035e = 2131166046;

    /**
     * This run interleaves entries below 0x100 with entries from 0x360 upward. For example, 0x61
     * (97) gives 2131165281, and the next field, 0x360 (864), gives 2131166048. The order carries
     * no meaning because each value is its own literal.
     */
    public static int res7f070061 = 2131165281;
    public static int res7f070360 = 2131166048;
    public static int res7f070062 = 2131165282;
    public static int res7f070364 = 2131166052;
    public static int res7f070063 = 2131165283;
    public static int res7f070365 = 2131166053;
    public static int res7f070064 = 2131165284;
    public static int res7f070366 = 2131166054;
    public static int res7f070065 = 2131165285;
    public static int res7f070372 = 2131166066;
    public static int res7f07006a = 2131165290;
    public static int res7f070373 = 2131166067;
    public static int res7f07006b = 2131165291;
    public static int res7f070374 = 2131166068;
    public static int res7f07006d = 2131165293;
    public static int res7f070375 = 2131166069;
    public static int res7f07006f = 2131165295;
    public static int res7f070376 = 2131166070;
    public static int res7f070072 = 2131165298;
    public static int res7f07038b = 2131166091;
    public static int res7f07007c = 2131165308;
    public static int res7f07038d = 2131166093;
    public static int res7f07008b = 2131165323;
    public static int res7f0703aa = 2131166122;
    public static int res7f07008c = 2131165324;
    public static int res7f0703ab = 2131166123;
    public static int res7f070092 = 2131165330;
    public static int res7f0703ac = 2131166124;
    public static int res7f0700b4 = 2131165364;
    public static int res7f0703cc = 2131166156;
    public static int res7f0700b5 = 2131165365;
    public static int res7f0703d9 = 2131166169;
    public static int res7f0700b8 = 2131165368;
    public static int res7f0703e6 = 2131166182;
    public static int res7f0700b9 = 2131165369;
    public static int res7f0703e7 = 2131166183;
    public static int res7f0700ba = 2131165370;
    public static int res7f0703e8 = 2131166184;
    public static int res7f0700bd = 2131165373;
    public static int res7f0703e9 = 2131166185;
    /**
     * After the last high entry, 0x3e9, the list ends with low entries alone, up to 0xfb (251),
     * which gives 2131165435.
     */
    public static int res7f0700c1 = 2131165377;
    public static int res7f0700c3 = 2131165379;
    public static int res7f0700f6 = 2131165430;
    public static int res7f0700f8 = 2131165432;
    public static int res7f0700fa = 2131165434;
    public static int res7f0700fb = 2131165435;
}
