/*
 * Holds ten hex-named integer ids sharing the upper half 0x7f08. For example, 0x7f080000 is
 * 2131230720, and adding 0xa1 (161) gives 2131230881.
 */
package app.resources;

/** Resource ids, each field named after its id value. */
public abstract class DrawableIds {

    public static int res7f0800a1 = 2131230881;
    public static int res7f0800cd = 2131230925;
    public static int res7f0800cf = 2131230927;
    public static int res7f0800d7 = 2131230935;
    public static int res7f0800d8 = 2131230936;
    public static int res7f0800d9 = 2131230937;
    public static int res7f0800e2 = 2131230946;
    public static int res7f0800e5 = 2131230949;
    public static int res7f0800eb = 2131230955;
    public static int res7f0800fb = 2131230971;
}
