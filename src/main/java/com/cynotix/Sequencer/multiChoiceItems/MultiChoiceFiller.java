/*
 * Choice item that adds nothing to the base item: it has a visibility condition but no transition.
 */
package com.cynotix.Sequencer.multiChoiceItems;

import com.cynotix.Reflect.IReflectiveContext;
import com.cynotix.Sequencer.definition.multiChoiceItems.MultiChoiceAbstractItemDef;

public class MultiChoiceFiller extends MultiChoiceAbstractItem {
    public MultiChoiceFiller(MultiChoiceAbstractItemDef iItemDef, IReflectiveContext iStateDiagramContext) {
        super(iItemDef, iStateDiagramContext);
    }
}
