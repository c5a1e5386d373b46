/*
 * Reads XML item catalogs from input streams into the app's list-row objects, and keeps a small
 * recent-items history file. A catalog is nested item elements: top-level groups under root carry
 * id, type and an optional firstCount, and their item children become typed rows. getMainData
 * builds the flat display list from each group row, up to firstCount of its children and, when
 * more exist, a RefreshLine; positions run on without gaps across the whole list. getOtherData
 * later takes such a RefreshLine's group and position range and fills that range with a random
 * pick from the same group. History goes to recentItems.xml in the app's files directory:
 * writeHistoryData writes it, readHistoryData reads up to six entries and removeHistoryData
 * deletes it.
 */
package com.mirevik.calc.practice.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DataLoader {

    /**
     * Log tag for the debug lines printing the history size and the starting position in
     * getMainData.
     */
    private static final String TAG = "DataLoader";

    /**
     * Parses the whole stream into a DOM, then selects the direct item children of every item
     * whose type attribute equals type, e.g. type "KS" yields the rows under <item type="KS">.
     * Parse and XPath errors are printed to stderr and not rethrown, and a failed evaluation
     * leaves the result null.
     */
    private NodeList getAllNodeList(InputStream inputStream, String type) {
        Document document = null;
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            document = documentBuilder.parse(inputStream);
        } catch (IOException | SAXException | ParserConfigurationException e) {
            e.printStackTrace();
        }
        XPathFactory instance = XPathFactory.newInstance();
        XPath xPath = instance.newXPath();
        NodeList nodeList = null;
        try {
            // The leading '//' matches at any depth, so every item with this type, nested or
            // top-level, contributes its children to the one node list.
            nodeList = (NodeList) xPath.evaluate("//item[@type='" + type + "']/item", document, XPathConstants.NODESET);
        } catch (XPathExpressionException e) {
            e.printStackTrace();
        }
        return nodeList;
    }

    /**
     * Builds one ChildKS per child of the KS group. The node-list index i is used as the row
     * position, so positions start at 0 here rather than following a group row as they do in
     * getMainData.
     */
    public List<ChildKS> getALLKSItems(InputStream inputStream) {
        ChildKS childKS = null;

        NodeList nodeList = getAllNodeList(inputStream, "KS");

        List<ChildKS> listKS = new ArrayList<>();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Element item = (Element) nodeList.item(i);
            String name = item.getAttribute("name");
            String descFileName = item.getAttribute("descFileName");
            String imgId = item.getAttribute("imgId");
            String intentClassName = item.getAttribute("intentClassName");
            String intro = item.getAttribute("intro");
            String className = item.getAttribute("className");
            String scoreName = item.getAttribute("scoreName");
            // standardCount must parse as a float. A missing attribute makes getAttribute return
            // an empty string, and Float.parseFloat then throws NumberFormatException, which ends
            // the whole call.
            float standardCount = Float.parseFloat(item.getAttribute("standardCount"));
            childKS = new ChildKS(i, imgId, name, intro, descFileName, intentClassName, className, scoreName, standardCount);
            listKS.add(childKS);

        }
        return listKS;
    }

    /**
     * Same attribute mapping as getALLKSItems, applied to the SS group and producing ChildSS rows
     * at positions 0 to n-1.
     */
    public List<ChildSS> getALLSSItems(InputStream inputStream) {
        NodeList nodeList = getAllNodeList(inputStream, "SS");
        List<ChildSS> listSS = new ArrayList<>();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Element item = (Element) nodeList.item(i);
            String name = item.getAttribute("name");
            String descFileName = item.getAttribute("descFileName");
            String imgId = item.getAttribute("imgId");
            String intentClassName = item.getAttribute("intentClassName");
            String intro = item.getAttribute("intro");
            String className = item.getAttribute("className");
            String scoreName = item.getAttribute("scoreName");
            float standardCount = Float.parseFloat(item.getAttribute("standardCount"));
            listSS.add(new ChildSS(i, imgId, name, intro, descFileName, intentClassName, className, scoreName, standardCount));
        }

        return listSS;
    }

    /**
     * Same attribute mapping as getALLKSItems, applied to the LOGIC group and producing ChildLogic
     * rows.
     */
    public List<ChildLogic> getALLLogicItems(InputStream inputStream) {
        NodeList nodeList = getAllNodeList(inputStream, "LOGIC");
        List<ChildLogic> listLogic = new ArrayList<>();

        for (int i = 0; i < nodeList.getLength(); i++) {
            Element item = (Element) nodeList.item(i);
            String name = item.getAttribute("name");
            String descFileName = item.getAttribute("descFileName");
            String imgId = item.getAttribute("imgId");
            String intentClassName = item.getAttribute("intentClassName");
            String intro = item.getAttribute("intro");
            String className = item.getAttribute("className");
            String scoreName = item.getAttribute("scoreName");
            float standardCount = Float.parseFloat(item.getAttribute("standardCount"));
            listLogic.add(new ChildLogic(i, imgId, name, intro, descFileName, intentClassName, className, scoreName, standardCount));
        }

        return listLogic;
    }

    /**
     * Game rows take only the six shared attributes and no standardCount, so a missing numeric
     * attribute cannot throw here.
     */
    public List<ChildGame> getALLGameItems(InputStream inputStream) {

        NodeList nodeList = getAllNodeList(inputStream, "GAME");
        List<ChildGame> listGame = new ArrayList<>();

        for (int i = 0; i < nodeList.getLength(); i++) {
            Element item = (Element) nodeList.item(i);
            String name = item.getAttribute("name");
            String descFileName = item.getAttribute("descFileName");
            String imgId = item.getAttribute("imgId");
            String intentClassName = item.getAttribute("intentClassName");
            String intro = item.getAttribute("intro");
            ChildGame childGame = new ChildGame(i, imgId, name, intro, descFileName, intentClassName);
            // hasAttribute tells an absent scoreName apart from an empty one. Absent leaves
            // ChildGame's own value untouched; present, even as "", overwrites it.
            if (item.hasAttribute("scoreName")) {
                childGame.setScoreName(item.getAttribute("scoreName"));
            }
            listGame.add(childGame);
        }

        return listGame;
    }

    /**
     * Same pattern as getALLGameItems for the IQ group. The result is typed as List<Item>, so
     * callers receive plain Item references.
     */
    public List<Item> getALLIQItems(InputStream inputStream) {
        NodeList nodeList = getAllNodeList(inputStream, "IQ");

        List<Item> listIQ = new ArrayList<>();

        for (int i = 0; i < nodeList.getLength(); i++) {
            Element item = (Element) nodeList.item(i);
            String name = item.getAttribute("name");
            String descFileName = item.getAttribute("descFileName");
            String imgId = item.getAttribute("imgId");
            String intentClassName = item.getAttribute("intentClassName");
            String intro = item.getAttribute("intro");
            ChildIQ childIQ = new ChildIQ(i, imgId, name, intro, descFileName, intentClassName);
            if (item.hasAttribute("scoreName")) {
                childIQ.setScoreName(item.getAttribute("scoreName"));
            }
            listIQ.add(childIQ);
        }

        return listIQ;
    }

    /**
     * 获取在每个分组中的子节点内容（{@link Group}|{@link ChildGame}|{@link ChildIQ}）
     */
    public List<Item> getAllItemsByGroupId(InputStream inputStream, String groupId, String childItemType) {
        // Parses the stream and selects the direct item children of the element whose id equals
        // groupId, at any depth. Each child becomes a Group or a leaf row whose class is chosen by
        // childItemType.
        Document document = null;
        try {

            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            document = documentBuilder.parse(inputStream);
        } catch (IOException | SAXException | ParserConfigurationException e) {
            e.printStackTrace();
        }
        XPathFactory instance = XPathFactory.newInstance();
        XPath xPath = instance.newXPath();
        NodeList nodeList = null;
        try {
            nodeList = (NodeList) xPath.evaluate("//item[@id='" + groupId + "']/item", document, XPathConstants.NODESET);
        } catch (XPathExpressionException e) {
            e.printStackTrace();
        }
        List<Item> children = new ArrayList<>();

        for (int i = 0; i < nodeList.getLength(); i++) {
            Element item = (Element) nodeList.item(i);

            String name = item.getAttribute("name");
            String descFileName = item.getAttribute("descFileName");
            String imgId = item.getAttribute("imgId");
            String intentClassName = item.getAttribute("intentClassName");
            String intro = item.getAttribute("intro");

            // getElementsByTagName searches all descendants, so any child with nested items
            // becomes a Group keeping its id, whatever childItemType is. For example, a child that
            // wraps two inner items yields one Group row, not three.
            if (item.getElementsByTagName("item").getLength() > 0) {
                String id = item.getAttribute("id");
                children.add(new Group(id, i, imgId, name, intro, descFileName, intentClassName));
            } else {
                // childItemType is compared case-sensitively with "childIQ" and "childGame". Any
                // other value drops leaf children but still adds groups, which then keep their
                // node-list index, so positions can skip numbers.
                if (childItemType.equals("childIQ")) {
                    ChildIQ childIQ = new ChildIQ(i, imgId, name, intro, descFileName, intentClassName);
                    if (item.hasAttribute("scoreName")) {
                        childIQ.setScoreName(item.getAttribute("scoreName"));
                    }
                    children.add(childIQ);
                } else if (childItemType.equals("childGame")) {
                    ChildGame childGame = new ChildGame(i, imgId, name, intro, descFileName, intentClassName);
                    if (item.hasAttribute("scoreName")) {
                        childGame.setScoreName(item.getAttribute("scoreName"));
                    }
                    children.add(childGame);
                }

            }
        }

        return children;
    }

    /**
     * 获取{@link Group}的子节点内容（{@link ChildTools}）
     */
    public List<Item> getALLToolsItems(InputStream inputStream, String groupId) {
        // Same lookup and nesting test as getAllItemsByGroupId, but every leaf child becomes
        // ChildTools, so no type string is needed.
        Document document = null;
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            document = documentBuilder.parse(inputStream);
        } catch (IOException | SAXException | ParserConfigurationException e) {
            e.printStackTrace();
        }

        XPathFactory instance = XPathFactory.newInstance();
        XPath xPath = instance.newXPath();
        NodeList nodeList = null;
        try {
            nodeList = (NodeList) xPath.evaluate("//item[@id='" + groupId + "']/item", document, XPathConstants.NODESET);
        } catch (XPathExpressionException e) {
            e.printStackTrace();
        }
        List<Item> childrenTools = new ArrayList<>();

        for (int i = 0; i < nodeList.getLength(); i++) {
            Element item = (Element) nodeList.item(i);
            String name = item.getAttribute("name");
            String descFileName = item.getAttribute("descFileName");
            String imgId = item.getAttribute("imgId");
            String intentClassName = item.getAttribute("intentClassName");
            String intro = item.getAttribute("intro");

            // Any child holding nested items, at any depth, becomes a Group with its id, so the
            // caller can descend into it with another call.
            if (item.getElementsByTagName("item").getLength() > 0) {
                String id = item.getAttribute("id");
                childrenTools.add(new Group(id, i, imgId, name, intro, descFileName, intentClassName));
            } else {
                childrenTools.add(new ChildTools(i, imgId, name, intro, descFileName, intentClassName));
            }
        }

        return childrenTools;
    }

    /**
     * 按刷新行的分组，随机获取该分组的其余子项内容
     */
    public List<Item> getOtherData(InputStream inputStream, RefreshLine refreshLine) {
        // The group's item type, as getMainData stores it with setItemType, picks the row class
        // built in the switch below. refreshLine must already carry its group, as getMainData sets
        // it before adding the line.
        int childType = refreshLine.getGroup().getItemType();

        List<Item> lists = new ArrayList<>();

        Document document = null;
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            document = documentBuilder.parse(inputStream);
        } catch (IOException | SAXException | ParserConfigurationException e) {
            e.printStackTrace();
        }
        XPathFactory instance = XPathFactory.newInstance();
        XPath xPath = instance.newXPath();
        NodeList nodeList = null;
        try {
            // The group id is looked up at any depth here, while getMainData only looks directly
            // under root.
            nodeList = (NodeList) xPath.evaluate("//item[@id='" + refreshLine.getGroup().getId() + "']/item", document, XPathConstants.NODESET);
        } catch (XPathExpressionException e) {
            e.printStackTrace();
        }

        // The refresh line covers positions start to end inclusive. For example, start 1 and end 3
        // give pagingNum 3, and a group of five children then gets three distinct random indexes
        // from 0 to 4.
        int pagingNum = refreshLine.getEndPosition() - refreshLine.getStartPosition() + 1;
        int startPosition = refreshLine.getStartPosition();
        // itemSize caps the loop at the group's child count, so a group smaller than the page
        // yields fewer rows than pagingNum.
        int itemSize = Math.min(nodeList.getLength(), pagingNum);

        int[] indexes = randomNumber(0, nodeList.getLength(), pagingNum);
        //随机算法产生的随机数，不排序，根据不同结构特征，再分别排序
        if (childType != ItemType.TYPE_CHILD_GAME) {
            // Sorting ascending keeps the picked rows in their XML order. Game rows skip this, so
            // they keep the random order in which they were drawn.
            Arrays.sort(indexes);
        }

        for (int i = 0; i < itemSize; i++) {
            Element item = (Element) nodeList.item(indexes[i]);

            String name = item.getAttribute("name");
            String descFileName = item.getAttribute("descFileName");
            String imgId = item.getAttribute("imgId");
            String intentClassName = item.getAttribute("intentClassName");
            String intro = item.getAttribute("intro");

            switch (childType) {
                case ItemType.TYPE_CHILD_KS:
                    String className = item.getAttribute("className");
                    String scoreName = item.getAttribute("scoreName");
                    float standardCount = Float.parseFloat(item.getAttribute("standardCount"));
                    // startPosition moves up one per row in every case, so the new rows take
                    // exactly the positions they replace, e.g. 1, 2, 3 for the range 1 to 3.
                    lists.add(new ChildKS(startPosition, imgId, name, intro, descFileName, intentClassName, className, scoreName, standardCount));
                    startPosition++;
                    break;
                case ItemType.TYPE_CHILD_SS:
                    String ssClassName = item.getAttribute("className");
                    String ssScoreName = item.getAttribute("scoreName");
                    float ssStandardCount = Float.parseFloat(item.getAttribute("standardCount"));
                    lists.add(new ChildSS(startPosition, imgId, name, intro, descFileName, intentClassName, ssClassName, ssScoreName, ssStandardCount));
                    startPosition++;
                    break;
                case ItemType.TYPE_CHILD_LOGIC:
                    String logicClassName = item.getAttribute("className");
                    String logicScoreName = item.getAttribute("scoreName");
                    float logicStandardCount = Float.parseFloat(item.getAttribute("standardCount"));
                    lists.add(new ChildLogic(startPosition, imgId, name, intro, descFileName, intentClassName, logicClassName, logicScoreName, logicStandardCount));
                    startPosition++;
                    break;
                case ItemType.TYPE_CHILD_GAME:
                    // A game child with nested items becomes a Group tagged with the game type
                    // through setType, so it is told apart from other groups; otherwise it is a
                    // plain ChildGame with no scoreName set.
                    if (item.getElementsByTagName("item").getLength() > 0) {
                        //存在子
                        String id = item.getAttribute("id");
                        Group group = new Group(id, startPosition, imgId, name, intro, descFileName, intentClassName);
                        group.setType(ItemType.TYPE_CHILD_GAME);
                        lists.add(group);
                    } else {
                        ChildGame childGame = new ChildGame(startPosition, imgId, name, intro, descFileName, intentClassName);
                        lists.add(childGame);
                    }
                    startPosition++;
                    break;
                case ItemType.TYPE_CHILD_IQ:
                    //有下级（group）
                    if (item.getElementsByTagName("item").getLength() > 0) {
                        String id = item.getAttribute("id");
                        Group group = new Group(id, startPosition, imgId, name, intro, descFileName, intentClassName);
                        group.setType(ItemType.TYPE_CHILD_IQ);
                        lists.add(group);
                    } else {
                        ChildIQ childIQ = new ChildIQ(startPosition, imgId, name, intro, descFileName, intentClassName);
                        // Here scoreName is set even when the attribute is absent. The DOM returns
                        // "" in that case, so the row ends up with an empty score name.
                        childIQ.setScoreName(item.getAttribute("scoreName"));
                        lists.add(childIQ);
                    }
                    startPosition++;
                    break;
                case ItemType.TYPE_EVERYDAY_SUBJECT:
                    // Everyday rows, like tools rows below, carry only the six shared attributes.
                    lists.add(new Everyday(startPosition, imgId, name, intro, descFileName, intentClassName));
                    startPosition++;
                    break;
                case ItemType.TYPE_CHILD_TOOLS:
                    lists.add(new ChildTools(startPosition, imgId, name, intro, descFileName, intentClassName));
                    startPosition++;
                    break;
            }
        }

        return lists;
    }

    /**
     * 保存历史记录
     */
    public void writeHistoryData(Context context, List<ChildHistory> history) {
        // Rebuilds recentItems.xml from scratch on every call, so the file holds exactly the given
        // list in the given order. readHistoryData later returns entries in that same order.
        Log.d(TAG, history.size() + "");

        File file = new File(context.getFilesDir(), "recentItems.xml");

        Document document = null;
        try {
            // A new empty DOM is built rather than the old file being edited. Entries not in
            // history are therefore gone after the write.
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        Element root = document.createElement("root");
        document.appendChild(root);

        for (ChildHistory childHistory : history) {
            Element item = document.createElement("item");
            item.setAttribute("name", childHistory.getName());
            // Every optional attribute is always written, as "" when the value is null or empty.
            // So readHistoryData's hasAttribute checks always pass for files written here, and
            // they set "" on such entries. name is written without this guard.
            item.setAttribute("className", !TextUtils.isEmpty(childHistory.getCalcClassName()) ? childHistory.getCalcClassName() : "");
            item.setAttribute("descFileName", !TextUtils.isEmpty(childHistory.getDescFileName()) ? childHistory.getDescFileName() : "");
            item.setAttribute("imgId", !TextUtils.isEmpty(childHistory.getImgId()) ? childHistory.getImgId() : "");
            item.setAttribute("intentClassName", !TextUtils.isEmpty(childHistory.getIntentClassName()) ? childHistory.getIntentClassName() : "");
            item.setAttribute("intro", !TextUtils.isEmpty(childHistory.getIntro()) ? childHistory.getIntro() : "");
            item.setAttribute("scoreName", !TextUtils.isEmpty(childHistory.getScoreName()) ? childHistory.getScoreName() : "");
            root.appendChild(item);
        }

        try {
            // Serialized as indented UTF-8. FileOutputStream truncates any existing file before
            // the transformer writes the new document.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");

            Source source = new DOMSource(document);
            PrintWriter printWriter = new PrintWriter(new FileOutputStream(file));
            Result result = new StreamResult(printWriter);
            transformer.transform(source, result);
            printWriter.close();
        } catch (TransformerException | FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void removeHistoryData(Context context) {
        // After deletion, readHistoryData returns an empty list until writeHistoryData runs again.
        File file = new File(context.getFilesDir(), "recentItems.xml");
        if (file.exists()) {
            file.delete();
        }
    }

    public List<ChildHistory> readHistoryData(Context context) {
        List<ChildHistory> histories = new ArrayList<>();

        File file = new File(context.getFilesDir(), "recentItems.xml");
        // A missing file returns an empty list, never null, so callers can iterate without a
        // check.
        if (!file.exists()) {
            return histories;
        }

        Document document = null;
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            document = documentBuilder.parse(file);
        } catch (IOException | SAXException | ParserConfigurationException e) {
            e.printStackTrace();
        }

        // A parse failure leaves document null and is reported as an empty history rather than an
        // exception.
        if (document == null) {
            return histories;
        }
        Element documentElement = document.getDocumentElement();
        NodeList nodeList = documentElement.getElementsByTagName("item");
        // The bound i <= 5 lets indexes 0 to 5 through, so at most six entries are returned. For
        // example, a file with ten items yields its first six, at positions 0 to 5.
        for (int i = 0; i < nodeList.getLength() && i <= 5; i++) {
            Element element = (Element) nodeList.item(i);
            String name = element.getAttribute("name");
            String descFileName = element.getAttribute("descFileName");
            String imgId = element.getAttribute("imgId");
            String intentClassName = element.getAttribute("intentClassName");
            String intro = element.getAttribute("intro");

            ChildHistory childHistory = new ChildHistory(i, imgId, name, intro, descFileName, intentClassName);
            // The className attribute feeds calcClassName, the reverse of how writeHistoryData
            // stores getCalcClassName.
            if (element.hasAttribute("className")) {
                childHistory.setCalcClassName(element.getAttribute("className"));
            }
            if (element.hasAttribute("scoreName")) {
                childHistory.setScoreName(element.getAttribute("scoreName"));
            }

            histories.add(childHistory);
        }
        return histories;
    }

    /**
     * 获取xml分组信息（Group） 和一分组最大显示的项数 firstCount
     */
    public List<Item> getMainData(InputStream inputStream, int i) {
        // Flattens the catalog into one list of rows. Parameter i is the position of the first
        // group, and after each group it is moved to the next free position, so groups, children
        // and refresh lines are numbered consecutively.
        List<Item> items = new ArrayList<>();

        Document document = null;
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            document = documentBuilder.parse(inputStream);
        } catch (IOException | SAXException | ParserConfigurationException e) {
            e.printStackTrace();
        }
        XPathFactory instance = XPathFactory.newInstance();
        XPath xPath = instance.newXPath();
        NodeList nodeList = null;
        try {
            // Only items directly under root are treated as groups. Deeper items are reached only
            // as children of those groups.
            nodeList = (NodeList) xPath.evaluate("/root/item", document, XPathConstants.NODESET);
        } catch (XPathExpressionException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "topSize : " + i);
        for (int j = 0; j < nodeList.getLength(); j++) {
            Element item = (Element) nodeList.item(j);
            String name = item.getAttribute("name");
            String descFileName = item.getAttribute("descFileName");
            String imgId = item.getAttribute("imgId");
            String intentClassName = item.getAttribute("intentClassName");
            String intro = item.getAttribute("intro");
            String type = item.getAttribute("type");
            String id = item.getAttribute("id");

            Group superGroup;
            // The group row takes the current position i, and its shown children follow from i +
            // 1.
            superGroup = new Group(id, i, imgId, name, intro, descFileName, intentClassName);

            // position of the next child, counted on from the group's own position
            int position = i + 1;
            // firstCount limits how many children show up front. Without the attribute, Group's
            // own default applies.
            if (item.hasAttribute("firstCount")) {
                superGroup.setFirstCount(Integer.parseInt(item.getAttribute("firstCount")));
            }
            items.add(superGroup);

            // The type attribute is mapped to an ItemType constant. A missing or unrecognized type
            // leaves itemType at 0.
            int itemType = 0;
            if ("KS".equals(type)) {
                itemType = ItemType.TYPE_CHILD_KS;
            } else if ("SS".equals(type)) {
                itemType = ItemType.TYPE_CHILD_SS;
            } else if ("LOGIC".equals(type)) {
                itemType = ItemType.TYPE_CHILD_LOGIC;
            } else if ("GAME".equals(type)) {
                itemType = ItemType.TYPE_CHILD_GAME;
            } else if ("IQ".equals(type)) {
                itemType = ItemType.TYPE_CHILD_IQ;
            } else if ("TOOLS".equals(type)) {
                itemType = ItemType.TYPE_CHILD_TOOLS;
            } else if ("EVERYDAY".equals(type)) {
                itemType = ItemType.TYPE_EVERYDAY_SUBJECT;
            }
            // The stored item type is what getOtherData reads later to rebuild rows of the same
            // class.
            superGroup.setItemType(itemType);
            List<Item> children = new ArrayList<>();

            XPath xPath1 = instance.newXPath();
            NodeList nodeList1 = null;
            try {
                // Children are selected again by the group's id directly under root, in document
                // order, so the first children shown are the first ones in the XML.
                nodeList1 = (NodeList) xPath1.evaluate("/root/item[@id='" + superGroup.getId() + "']/item", document, XPathConstants.NODESET);
            } catch (XPathExpressionException e) {
                e.printStackTrace();
            }
            // For example, five children and firstCount 3 give shownCount 3, while two children
            // and firstCount 3 give 2.
            int shownCount = Math.min(nodeList1.getLength(), superGroup.getFirstCount());
            for (int j1 = 0; j1 < shownCount; j1++) {
                Element item1 = (Element) nodeList1.item(j1);
                String name1 = item1.getAttribute("name");
                String descFileName1 = item1.getAttribute("descFileName");
                String imgId1 = item1.getAttribute("imgId");
                String intentClassName1 = item1.getAttribute("intentClassName");
                String intro1 = item1.getAttribute("intro");

                switch (itemType) {
                    case ItemType.TYPE_CHILD_KS:
                        String className = item1.getAttribute("className");
                        String scoreName = item1.getAttribute("scoreName");
                        float standardCount = Float.parseFloat(item1.getAttribute("standardCount"));
                        children.add(new ChildKS(position, imgId1, name1, intro1, descFileName1, intentClassName1, className, scoreName, standardCount));
                        position++;
                        break;
                    case ItemType.TYPE_CHILD_SS:
                        String ssClassName = item1.getAttribute("className");
                        String ssScoreName = item1.getAttribute("scoreName");
                        float ssStandardCount = Float.parseFloat(item1.getAttribute("standardCount"));
                        children.add(new ChildSS(position, imgId1, name1, intro1, descFileName1, intentClassName1, ssClassName, ssScoreName, ssStandardCount));
                        position++;
                        break;
                    case ItemType.TYPE_CHILD_LOGIC:
                        String logicClassName = item1.getAttribute("className");
                        String logicScoreName = item1.getAttribute("scoreName");
                        float logicStandardCount = Float.parseFloat(item1.getAttribute("standardCount"));
                        children.add(new ChildLogic(position, imgId1, name1, intro1, descFileName1, intentClassName1, logicClassName, logicScoreName, logicStandardCount));
                        position++;
                        break;
                    case ItemType.TYPE_CHILD_GAME:
                        if (item1.getElementsByTagName("item").getLength() > 0) {
                            String id1 = item1.getAttribute("id");
                            Group group = new Group(id1, position, imgId1, name1, intro1, descFileName1, intentClassName1);
                            group.setType(ItemType.TYPE_CHILD_GAME);
                            children.add(group);
                        } else {
                            ChildGame childGame1 = new ChildGame(position, imgId1, name1, intro1, descFileName1, intentClassName1);
                            children.add(childGame1);
                        }
                        position++;
                        break;
                    case ItemType.TYPE_CHILD_IQ:
                        //有下级（group）

                        if (item1.getElementsByTagName("item").getLength() > 0) {
                            String id1 = item1.getAttribute("id");
                            Group group = new Group(id1, position, imgId1, name1, intro1, descFileName1, intentClassName1);
                            group.setType(ItemType.TYPE_CHILD_IQ);
                            children.add(group);
                        } else {
                            ChildIQ childIQ = new ChildIQ(position, imgId1, name1, intro1, descFileName1, intentClassName1);
                            // Like getOtherData, scoreName is set unconditionally, so an IQ leaf
                            // without the attribute gets "".
                            childIQ.setScoreName(item1.getAttribute("scoreName"));
                            children.add(childIQ);
                        }
                        position++;
                        break;
                    case ItemType.TYPE_EVERYDAY_SUBJECT:
                        children.add(new Everyday(position, imgId1, name1, intro1, descFileName1, intentClassName1));
                        position++;
                        break;
                    case ItemType.TYPE_CHILD_TOOLS:
                        children.add(new ChildTools(position, imgId1, name1, intro1, descFileName1, intentClassName1));
                        position++;
                        break;
                }
            }

            items.addAll(children);

            // Worked case: with i 0, firstCount 3 and five children, the group is at 0 and its
            // children at 1 to 3, leaving position 4. The RefreshLine sits at 4 with range 1 to 3
            // and keeps the group for getOtherData. With two children, position ends at 3 and no
            // line is added.
            if (nodeList1.getLength() > superGroup.getFirstCount()) {
                //重新设置刷新的位置号
                RefreshLine refreshLine = new RefreshLine(position, null, superGroup.getName(), null, null, superGroup.getIntentClassName());
                refreshLine.setStartPosition(i + 1);
                refreshLine.setEndPosition(refreshLine.getPosition() - 1);
                refreshLine.setGroup(superGroup);
                items.add(refreshLine);
                // The extra + 1 skips the slot the refresh line took, e.g. the next group starts
                // at 5, not 4; without a refresh line it starts at position.
                i = position + 1;
            } else {
                i = position;
            }
        }
        try {
            // getMainData closes the stream it was given; the other stream-taking methods here do
            // not close theirs.
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Returns n distinct random ints from min inclusive to max exclusive, in the order they were
     * drawn. getOtherData calls it with min 0 and max the child count, so every value is a valid
     * node-list index.
     */
    private int[] randomNumber(final int min, final int max, final int n) {
        // Returns null when n exceeds max - min + 1 or when max is below min.
        if (n > (max - min + 1) || max < min) {
            return null;
        }
        int[] result = new int[n];
        int count = 0;
        while (count < n) {
            // Math.random() is in [0, 1), so num falls in [min, max); e.g. min 0 and max 5 give a
            // value from 0 to 4.
            int num = (int) (Math.random() * (max - min)) + min;
            boolean unique = true;
            for (int j = 0; j < count; j++) {
                if (num == result[j]) {
                    unique = false;
                    break;
                }
            }
            // A value already drawn is thrown away and redrawn, so the loop only ends once n
            // different values have been collected.
            if (unique) {
                result[count] = num;
                count++;
            }
        }
        return result;
    }
}
