/*
 * Makes a group of bindings usable wherever a single UIElementBinding is expected, so groups can
 * nest.
 */
package llc.dalistudio.extensions.mvo.ui;

public class UIElementGroupBinding<UI> extends BaseUIElementGroupBinding<UI> implements UIElementBinding<UI>
{
    @SafeVarargs
    public UIElementGroupBinding(UIElementBinding<UI>... bindings)
    {
        super(bindings);
    }
}
