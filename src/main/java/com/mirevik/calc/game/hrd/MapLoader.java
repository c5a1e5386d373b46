/*
 * Builds the level list from an XML resource on the class path, using the standard DOM parser.
 * Each step element becomes one Game, built from its attributes and the piece elements under it,
 * in document order.
 */
package com.mirevik.calc.game.hrd;

import java.io.IOException;
import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

class MapLoader {
    /**
     * Returns the levels in the order their step elements appear. Every numeric attribute goes
     * through Integer.parseInt, which throws NumberFormatException when the attribute is absent or
     * not a whole number.
     */
    static LinkedList<Game> read() {
        LinkedList<Game> list = new LinkedList<>();
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = null;
        Document document = null;
        try {
            builder = builderFactory.newDocumentBuilder();
            document = builder.parse(MapLoader.class.getClassLoader().getResourceAsStream("org/vv/data/map0.xml"));
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
        }
        Element rootElement = document.getDocumentElement();
        NodeList steps = rootElement.getElementsByTagName("step");
        int stepCount = steps.getLength();
        for (int i = 0; i < stepCount; i++) {
            Element stepElement = (Element) steps.item(i);
            String id = stepElement.getAttribute("id");
            String name = stepElement.getAttribute("name");
            int setpCount = Integer.parseInt(stepElement.getAttribute("stepCount"));
            int[] stepContent = null;
            // The step attribute is optional. When given, it is a comma-separated list of
            // integers, and each entry must parse or the read fails.
            if (!stepElement.getAttribute("step").equals("")) {
                String[] stepStrs = stepElement.getAttribute("step").split(",");
                stepContent = new int[stepStrs.length];
                for (int j = 0; j < stepStrs.length; j++)
                    stepContent[j] = Integer.parseInt(stepStrs[j]);
            }
            if (stepContent != null && stepContent.length > 0) {
                // A step list overrides the stepCount attribute with half its entry count; for
                // example, "1,2,3,4" gives 2. Without a list, the attribute value stands.
                setpCount = stepContent.length / 2;
            }
            String thumbImgName = stepElement.getAttribute("thumbImgName");
            // getElementsByTagName collects piece elements at any depth under this step, in
            // document order. That order becomes the array index that GameView uses.
            NodeList pieces = stepElement.getElementsByTagName("piece");
            int pieceCount = pieces.getLength();
            Piece[] pieceList = new Piece[pieceCount];
            for (int j = 0; j < pieceCount; j++) {
                Element pieceElement = (Element) pieces.item(j);
                pieceList[j] = new Piece();
                pieceList[j].who = Integer.parseInt(pieceElement.getAttribute("who"));
                pieceList[j].areaX = Integer.parseInt(pieceElement.getAttribute("x"));
                pieceList[j].areaY = Integer.parseInt(pieceElement.getAttribute("y"));
                pieceList[j].areaW = Integer.parseInt(pieceElement.getAttribute("w"));
                pieceList[j].areaH = Integer.parseInt(pieceElement.getAttribute("h"));
                pieceList[j].name = pieceElement.getAttribute("name");
                pieceList[j].type = Integer.parseInt(pieceElement.getAttribute("type"));
                // Only pieces two tall and one wide get "_v" appended to their image name; every
                // other shape keeps the name unchanged.
                if (pieceList[j].areaH == 1 && pieceList[j].areaW == 2) {
                    pieceList[j].img = pieceElement.getAttribute("img");
                } else if (pieceList[j].areaH == 2 && pieceList[j].areaW == 1) {
                    pieceList[j].img = pieceElement.getAttribute("img") + "_v";
                } else {
                    pieceList[j].img = pieceElement.getAttribute("img");
                }
                // These values feed the edge inset in GameView.initData, where 1 means no inset.
                pieceList[j].offsetX = Integer.parseInt(pieceElement.getAttribute("offsetX"));
                pieceList[j].offsetY = Integer.parseInt(pieceElement.getAttribute("offsetY"));
            }
            Game game = new Game(id, name, pieceList, thumbImgName, setpCount, stepContent, false);
            list.add(game);
        }

        return list;
    }
}
