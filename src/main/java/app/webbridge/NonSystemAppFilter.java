/*
 * Stream predicate that keeps apps whose wrapper does not report them as system apps; it has no
 * state, so one shared instance serves all uses.
 */
package app.webbridge;

import com.selvavan.app.funs.doubleopen.util.ApplicationInfoWrapper;

import java.util.function.Predicate;

public final class NonSystemAppFilter implements Predicate<ApplicationInfoWrapper>
{

    public NonSystemAppFilter()
    {
    }

    public final  boolean test(ApplicationInfoWrapper wrapper)
    {
        return !wrapper.isSystem();
    }

    public static final NonSystemAppFilter INSTANCE = new NonSystemAppFilter();
}
