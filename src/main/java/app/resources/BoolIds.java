package app.resources;

/** Resource ids, each field named after its id value. */
public abstract class BoolIds {

    /**
     * The prefix 0x7f0a has base 2131361792, so entry 2 gives 2131361794.
     */
    public static int res7f0a0002 = 2131361794;
    public static int res7f0a002c = 2131361836;
    public static int res7f0a0038 = 2131361848;
}
