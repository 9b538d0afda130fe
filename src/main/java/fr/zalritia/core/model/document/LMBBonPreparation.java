package fr.zalritia.core.model.document;

import java.util.List;

/** A preparation ticket: the lines of a document sent to the kitchen under one order number. */
public class LMBBonPreparation {

    private final int ordre;
    private final List<LMBDocLineStandard> lines;

    public LMBBonPreparation(int ordre, List<LMBDocLineStandard> lines) {
        this.ordre = ordre;
        this.lines = lines;
    }

    public int getOrdre() {
        return ordre;
    }

    public List<LMBDocLineStandard> getLines() {
        return lines;
    }
}
