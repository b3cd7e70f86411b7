/*
 * Choice item that adds nothing to the base item: it has a visibility condition but no transition.
 */
package com.cynotix.Sequencer.multiChoiceItems;

import com.cynotix.Reflect.IReflectiveContext;
import com.cynotix.Sequencer.definition.multiChoiceItems.MultiChoiceAbstractItemDef;

public class MultiChoiceCaption extends MultiChoiceAbstractItem {
    public MultiChoiceCaption(MultiChoiceAbstractItemDef iItemDef, IReflectiveContext iStateDiagramContext) {
        super(iItemDef, iStateDiagramContext);
    }
}
