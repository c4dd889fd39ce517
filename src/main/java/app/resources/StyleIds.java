/*
 * Lists integer ids as static int fields named after their hex values, all sharing the upper 16
 * bits 0x7f11. They are read directly from the class, which holds no instance state.
 */
package app.resources;

/** Resource ids, each field named after its id value. */
public abstract class StyleIds {

    /**
     * 0x7f110000 is 2131820544, and adding 0x142 (322) gives 2131820866.
     */
    public static int res7f110142 = 2131820866;
    public static int res7f110143 = 2131820867;
    public static int res7f110144 = 2131820868;
    public static int res7f110145 = 2131820869;
    public static int res7f110154 = 2131820884;
    public static int res7f110167 = 2131820903;

    /**
     * This run ascends from 0x26 (38), which gives 2131820582, up to 0x141, stopping just below
     * this class's first field, 0x142.
     */
    public static int res7f110026 = 2131820582;
    public static int res7f110027 = 2131820583;
    public static int res7f110028 = 2131820584;
    public static int res7f110056 = 2131820630;
    public static int res7f110057 = 2131820631;
    public static int res7f110058 = 2131820632;
    public static int res7f110059 = 2131820633;
    public static int res7f110076 = 2131820662;
    public static int res7f110079 = 2131820665;
    public static int res7f11009b = 2131820699;
    public static int res7f11009d = 2131820701;
    public static int res7f11010e = 2131820814;
    public static int res7f110119 = 2131820825;
    public static int res7f11011a = 2131820826;
    public static int res7f11011b = 2131820827;
    public static int res7f11011c = 2131820828;
    public static int res7f11011d = 2131820829;
    public static int res7f11011e = 2131820830;
    public static int res7f110129 = 2131820841;
    public static int res7f11012a = 2131820842;
    public static int res7f11012f = 2131820847;
    public static int res7f110130 = 2131820848;
    public static int res7f110138 = 2131820856;
    public static int res7f11013f = 2131820863;
    public static int res7f110140 = 2131820864;
    public static int res7f110141 = 2131820865;
}
