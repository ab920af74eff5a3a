/*
 * Raw-typed counterpart of NonSystemAppFilter; it casts each element to ApplicationInfoWrapper, so
 * any other element type fails with ClassCastException.
 */
package app.webbridge;

import com.selvavan.app.funs.doubleopen.util.ApplicationInfoWrapper;

import java.util.function.Predicate;

public final class NonSystemFilter implements Predicate
{

    public NonSystemFilter()
    {
    }

    public final  boolean test(Object object)
    {
        ApplicationInfoWrapper wrapper = (ApplicationInfoWrapper) object;
        return !wrapper.isSystem();
    }


    public static final NonSystemFilter INSTANCE = new NonSystemFilter();
}
