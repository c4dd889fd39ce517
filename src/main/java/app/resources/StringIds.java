package app.resources;

/** Resource ids, each field named after its id value. */
public abstract class StringIds {

    /**
     * The prefix 0x7f06 has base 2131099648, so 0x5e = 94 gives 2131099742.
     */
    public static int res7f06005e = 2131099742;
    public static int res7f060373 = 2131100531;
    public static int res7f06038c = 2131100556;
    public static int res7f0603a7 = 2131100583;
    public static int res7f0603a8 = 2131100584;
    public static int res7f0603ab = 2131100587;
}
