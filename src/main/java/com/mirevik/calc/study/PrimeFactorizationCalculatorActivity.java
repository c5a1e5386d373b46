/*
 * Factor calculator screen: digit buttons build a positive number of up to eight digits, and the
 * calculate button handles it in one of three modes chosen by a radio group. The first mode draws
 * every factor as a four-column grid bitmap in iv2, the second writes the factor pairs as text,
 * and the third builds a binary factor tree of Node objects. For the tree, findPrimeFactorization
 * splits the root, genTreeNodePosition groups nodes by level into treeMap, sizes each node box and
 * centres each level against treeMaxWidth, and drawTreeNodeByMap paints the result into a bitmap
 * shown in iv. treeMap and treeMaxWidth are shared state rebuilt on every calculation, so these
 * calls must run in that order.
 */
package com.mirevik.calc.study;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityPrimeFactorizationCalculatorBinding;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrimeFactorizationCalculatorActivity extends AdActivity {
    private static final String TAG = PrimeFactorizationCalculatorActivity.class.getSimpleName();
    ActivityPrimeFactorizationCalculatorBinding binding;
    private String title;
    /**
     * Holds the ten digit buttons indexed by the digit each one types, so btns[i] gets a
     * NumberClick(i).
     */
    private final Button[] btns = new Button[10];
    // 连线和边框的画笔
    private Paint linePaint;
    // 文字画笔
    private TextPaint textPaint;
    // 画叶子节点背景的画笔
    private Paint leafFillPaint;
    /**
     * Corner radius of the node boxes, set to one sixth of the row height.
     */
    private float rectCorner;
    // 文字内边距 dp16
    private float textPadding;
    // 树每一层的行高
    private float perHeight;
    // 树每兄弟层，兄弟节点间的距离
    private float spaceBrotherWidth;
    // 树层与层之间的间距
    private float spaceHeight;
    // 树的最大宽度
    private float treeMaxWidth;
    // 按照树高划分的节点信息
    private Map<Integer, List<Node>> treeMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPrimeFactorizationCalculatorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Math Club";
        }
        binding.appBar.toolbar.setTitle(title);
        binding.appBar.toolbar.setNavigationOnClickListener(v -> {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        });

        //dp32
        perHeight = spaceHeight = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        // 行高的 1/3
        spaceBrotherWidth = perHeight / 3;

        linePaint = PaintUtils.createStrokePaint(Color.BLACK, 2);
        // These sizes derive from the dp32 row height: corners are a sixth of it and digits are
        // drawn at 40 percent of it, while the text padding is a separate dp16.
        rectCorner = perHeight / 6;
        textPaint = PaintUtils.createTextPaint(Color.DKGRAY, Paint.Align.CENTER, perHeight * 0.4f);
        textPadding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        leafFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(this, R.color.yellow));

        binding.iv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops binding.sv from intercepting gestures that start on the tree image, so the
                // image can receive them; returning false leaves the event unconsumed.
                binding.sv.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        btns[0] = binding.btn0;
        btns[1] = binding.btn1;
        btns[2] = binding.btn2;
        btns[3] = binding.btn3;
        btns[4] = binding.btn4;
        btns[5] = binding.btn5;
        btns[6] = binding.btn6;
        btns[7] = binding.btn7;
        btns[8] = binding.btn8;
        btns[9] = binding.btn9;
        for (int i = 0; i < btns.length; i++) {
            btns[i].setOnClickListener(new NumberClick(i));
        }

        // setToolbarTitle runs after the toolbar title was already set above, with the same title.
        setToolbarTitle(title);
        binding.btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the whole input rather than one digit; the next press then again refuses
                // a leading zero.
                binding.tvInput.setText("");
            }
        });

        binding.btnCalc.setOnClickListener(v1 -> {
            // An empty input would make parseInt throw, so nothing happens until a digit is
            // entered.
            if (TextUtils.isEmpty(binding.tvInput.getText().toString())) {
                return;
            }
            // NumberClick caps the input at eight digits and refuses a leading zero, so the text
            // is a number from 1 to 99,999,999 and fits in an int.
            int number = Integer.parseInt(binding.tvInput.getText().toString());
            if (binding.rg.getCheckedRadioButtonId() == R.id.rb0) {
//                所有因子
                getAllFactors(number);
                binding.iv2.setVisibility(View.VISIBLE);
                binding.iv.setVisibility(View.GONE);
            } else if (binding.rg.getCheckedRadioButtonId() == R.id.rb1) {
//                所有因子对
                binding.tvResult.setText(getAllFactorPairs(number));
                binding.iv.setVisibility(View.GONE);
                binding.iv2.setVisibility(View.GONE);
            } else {
                // 质因数分解
                treeMaxWidth = 0;
                // treeMaxWidth is zeroed just before this because getMaxTreeWidth only ever raises
                // it, so a wider earlier tree would otherwise widen this bitmap.
                binding.tvResult.setText(MessageFormat.format("Find the prime factorization of number {0}.\n", number));
                Node root = new Node(number);
                // Levels start at 1 so calcRect puts the root at y 0; each child gets its parent's
                // level plus one.
                root.setLevel(1);
                findPrimeFactorization(root);

                // For 12 the tree is 12, then 3 and 4, then 2 and 2 under the 4, so the height is
                // 3.
                int height = getTreeHeight(root);
                genTreeNodePosition(root);
                //  重新生成bitmap的宽和高
                // 画布高 = 树高*(行高+层间距)+padding
                float bitmapHeightF = (height * perHeight + spaceHeight * height) + binding.iv.getPaddingBottom() + binding.iv.getPaddingTop();
                // perHeight and spaceHeight are both dp32, so height 3 gives six row heights plus
                // vertical padding, while the lowest box ends at five row heights plus the
                // textPadding shift.
                int bitmapHeight = (int) bitmapHeightF;
                //  画布宽 = 树的最大宽度+padding+行高
                float bitmapWidthF = treeMaxWidth + binding.iv.getPaddingStart() + binding.iv.getPaddingEnd() + perHeight;
                int bitmapWidth = (int) bitmapWidthF;
                Log.d(TAG, MessageFormat.format("width : {0} height {1} ", bitmapWidth, bitmapHeight));
                // RGB_565 has no alpha channel, so the bitmap is filled white before anything is
                // drawn.
                Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                canvas.save();
                // Shifts every node box right and down by textPadding, since calcRect and
                // horizontalCenter lay the boxes out from x and y 0.
                canvas.translate(textPadding, textPadding);
                drawTreeNodeByMap(canvas);
                canvas.restore();
                // 设置bitmap
                binding.iv.setImageBitmap(bitmap);
                binding.iv.setVisibility(View.VISIBLE);
                binding.iv2.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A pre-order walk appends each node to its level's list; since left subtrees are visited
     * before right ones, each list ends up in left-to-right order. It only appends, so
     * genTreeNodePosition clears treeMap first.
     */
    private void getLevelNodes(Node node) {
        if (node != null) {
            // 该层还没有节点列表时新建
            if (!treeMap.containsKey(node.getLevel())) {
                List<Node> valueNodeList = new ArrayList<>();
                valueNodeList.add(node);
                treeMap.put(node.getLevel(), valueNodeList);
            } else {
                treeMap.get(node.getLevel()).add(node);
            }
            // 按照层级构建树
            getLevelNodes(node.getLeftNode());
            getLevelNodes(node.getRightNode());
        }
    }

    private void drawTreeNodeByMap(Canvas canvas) {
        for (int level : treeMap.keySet()) {
            for (Node item : treeMap.get(level)) {
                // A node with no left child is a leaf, because findPrimeFactorization sets both
                // children together; leaves get the fill before the border so the border stays on
                // top.
                if (item.getLeftNode() == null) {
                    canvas.drawRoundRect(item.getRect(), rectCorner, rectCorner, leafFillPaint);
                }
                //  画节点边框
                canvas.drawRoundRect(item.getRect(), rectCorner, rectCorner, linePaint);
                //  text设置
                canvas.drawText(String.valueOf(item.getNumber()), item.getRect().centerX(), item.getBaseline(), textPaint);
                if (item.getParent() != null) {
                    // 子节点与父节点连接
                    Path path = new Path();
                    path.moveTo(item.getRect().centerX(), item.getRect().top);
                    path.quadTo(item.getRect().centerX(), item.getRect().top - perHeight / 4, (item.getRect().centerX() + item.getParent().getRect().centerX()) / 2, (item.getRect().top + item.getParent().getRect().bottom) / 2);
                    path.quadTo(item.getParent().getRect().centerX(), item.getParent().getRect().bottom + perHeight / 4, item.getParent().getRect().centerX(), item.getParent().getRect().bottom);
                    canvas.drawPath(path, linePaint);
                }
            }
        }
    }

    /**
     * The two loops must stay separate: every level's width has to be measured into treeMaxWidth
     * before any level is centred against it.
     */
    private void genTreeNodePosition(Node root) {
        treeMap.clear();
        getLevelNodes(root);
        for (int level : treeMap.keySet()) {
            List<Node> valueNodeList = treeMap.get(level);
            // 计算每层每个节点相应的 rect 和 baseline
            for (Node node : valueNodeList) {
                calcRect(node);
            }
            //  求树的最大宽度
            getMaxTreeWidth(valueNodeList);
        }
        //  每层水平居中
        for (int level : treeMap.keySet()) {
            horizontalCenter(treeMap.get(level));
        }
    }

    /**
     * A level's width is its box widths plus one spaceBrotherWidth between each neighbouring pair;
     * boxes of 30 and 40 with a gap of 10 give 80.
     */
    private void getMaxTreeWidth(List<Node> valueNodeList) {
        // 节点间距
        float currentTreeWidth = (valueNodeList.size() - 1) * spaceBrotherWidth;
        for (Node item : valueNodeList) {
            currentTreeWidth += item.getRect().width();
        }
        if (treeMaxWidth < currentTreeWidth) {
            treeMaxWidth = currentTreeWidth;
        }
    }

    /**
     * Every box arrives with its left edge at 0, so offsetting by start moves that edge exactly to
     * start. With treeMaxWidth 100, widths 30 and 40 and a gap of 10, start is 10, the first box
     * spans 10 to 40 and the second 50 to 90. Each level is centred on its own, not under its
     * parent.
     */
    private void horizontalCenter(List<Node> valueNodeList) {
//         节点间距
        float currentTreeWidth = (valueNodeList.size() - 1) * spaceBrotherWidth;
        for (Node item : valueNodeList) {
            currentTreeWidth += item.getRect().width();
        }
        float start = (treeMaxWidth - currentTreeWidth) / 2;
        for (Node item : valueNodeList) {
            item.getRect().offset(start, 0);
            start = item.getRect().right + spaceBrotherWidth;
        }
    }

    // 计算节点的矩形和文字基线
    private void calcRect(Node node) {
        String content = String.valueOf(node.getNumber());
        float contentWidth = textPaint.measureText(content);
        // The box is as wide as the text plus textPadding on each side; level n starts after n-1
        // rows and n-1 gaps, so with both equal to p the top is 2p(n-1) and the bottom p lower.
        RectF nodeRect = new RectF(0, (perHeight) * (node.getLevel() - 1) + spaceHeight * (node.getLevel() - 1), textPadding * 2 + contentWidth, perHeight * (node.getLevel()) + spaceHeight * (node.getLevel() - 1));
        // 文字基线的Y坐标
        float baseY = PaintUtils.getBaselineY(nodeRect, textPaint);
        node.setRect(nodeRect);
        node.setBaseline(baseY);
    }

    //    求右侧分支树的叶子数
    private int getRightBranchSize(Node node) {
        // A leaf has no right child and gives 0; otherwise the leaves of the right subtree are
        // counted by getTreeLeaves.
        if (node.getRightNode() != null) {
            return getTreeLeaves(node.getRightNode());
        }
        return 0;
    }

    //    求左侧分支树的叶子数
    private int getLeftBranchSize(Node node) {
        if (node.getLeftNode() != null) {
            return getTreeLeaves(node.getLeftNode());
        }
        return 0;
    }

    //    求节点的层号
    private int getNodeLevel(Node root, Node node) {
        // Walks parent links up, adding one per step; root is only checked for null, so a node
        // without a parent gives 1.
        if (node == null || root == null) {
            return 0;
        }
        if (node.getParent() != null) {
            return 1 + getNodeLevel(root, node.getParent());
        }
        return 1;
    }

    //    求树第K层节点数
    private int getTreeKLevelNodeSize(Node root, int k) {
        if (root == null || k <= 0) {
            return 0;
        }
        if (k == 1) {
            return 1;
        }
        int nodeCount = 0;
        // Only the left child is tested because nodes have both children or none; a leaf above
        // level k contributes 0.
        if (root.getLeftNode() != null) {
            nodeCount = getTreeKLevelNodeSize(root.getLeftNode(), k - 1) + getTreeKLevelNodeSize(root.getRightNode(), k - 1);
        }
        return nodeCount;
    }

    private int getTreeHeight(Node root) {
        if (root == null) {
            return 0;
        }
        int height = 0;
        // By the same both-or-none rule, a missing left child marks a leaf of height 1, otherwise
        // the height is one more than the taller subtree.
        if (root.getLeftNode() == null) {
            height = 1;
        } else {
            int leftHeight = getTreeHeight(root.getLeftNode());
            int rightHeight = getTreeHeight(root.getRightNode());
            if (leftHeight > rightHeight) {
                height = leftHeight + 1;
            } else {
                height = rightHeight + 1;
            }
        }
        return height;
    }

    private int getTreeLeaves(Node root) {
        if (root == null) {
            return 0;
        }
        // Counts only nodes without children; the tree of 12 has leaves 3, 2 and 2, so it returns
        // 3.
        if (root.getLeftNode() == null) {
            return 1;
        }
        return getTreeLeaves(root.getLeftNode()) + getTreeLeaves(root.getRightNode());
    }

    //    思路对当前节点进行分解，从平方根向下找到2，找到第一个约数，设为a, 那么另外一个约数就为b= 原来的数/a，创建A节点值为a的子节点，创建B节点值为b的子节点，挂到当前节点的左右子节点上。然后递归分解每个分支，直到为质因数（找不到约数），停止分解
    //    比如 20， a = 4， b = 5， 此时如果A，B为质因数， 停住。不是质因数，A， B节点作为递归的当前节点
    private void findPrimeFactorization(Node node) {
        // Searching down from the integer square root makes the first divisor found the largest
        // one not above the root, so the left child is the smaller factor: 36 splits into 6 and 6,
        // 12 into 3 and 4. If nothing from the root down to 2 divides, the node stays a leaf,
        // which covers primes and 1.
        int squareRoot = (int) Math.sqrt(node.getNumber());
        int itemValue = node.getNumber();
        for (int i = squareRoot; i > 1; i--) {
            if (itemValue % i == 0) {
                int quotient = itemValue / i;
                Node leftNode = new Node(i);
                Node rightNode = new Node(quotient);
                leftNode.setParent(node);
                rightNode.setParent(node);
                leftNode.setLevel(node.getLevel() + 1);
                rightNode.setLevel(node.getLevel() + 1);
                node.setLeftNode(leftNode);
                node.setRightNode(rightNode);
                findPrimeFactorization(leftNode);
                findPrimeFactorization(rightNode);
                // One split per node is enough, since both children have already been factored
                // recursively.
                break;
            }
        }
    }

    //    求所有因子
    private void getAllFactors(int number) {
        List<Integer> allFactors = new ArrayList<>();
        binding.tvResult.setText(MessageFormat.format("All factors of number {0} are:", number));
        // 所有因子
        for (int k = 1; k <= number; k++) {
            if (number % k == 0) {
                allFactors.add(number / k);
            }
        }
        float eachHeight = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
        float eachSpace = eachHeight / 3;
        // Four columns share the view width with five gaps: one at each edge and three between the
        // cells.
        float eachWidth = (binding.iv2.getWidth() - 5 * eachSpace) / 4;
        RectF border = new RectF(0, 0, eachWidth, eachHeight);
        Paint borderPaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, eachHeight * 0.35f);
        float baseline = PaintUtils.getBaselineY(border, textPaint);
        int rows;
        // rows is the item count divided by four, rounded up; 6 factors give 2 rows.
        if (allFactors.size() % 4 == 0) {
            rows = allFactors.size() / 4;
        } else {
            rows = (allFactors.size() / 4) + 1;
        }
        // For an input of 1 the list holds only 1, rows is 1, and the bitmap height becomes one
        // row plus two eachSpace.
        Bitmap bitmap = Bitmap.createBitmap(binding.iv2.getWidth(), (int) (rows * eachHeight + (rows + 1) * eachSpace), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < allFactors.size(); i++) {
            int row = i / 4;
            int col = i % 4;
            // The outer translate adds the edge margin and the inner one the cell offset; both are
            // undone for each item so the offsets never add up.
            canvas.save();
            canvas.translate(eachSpace, eachSpace);
            canvas.save();
            canvas.translate(col * (eachWidth + eachSpace), row * (eachHeight + eachSpace));
            canvas.drawRect(border, borderPaint);
            // Reads the list from the end, so the cells show factors smallest first: 1, 2, 3, 4,
            // 6, 12 for 12.
            canvas.drawText(String.valueOf(allFactors.get(allFactors.size() - i - 1)), border.centerX(), baseline, textPaint);
            canvas.restore();
            canvas.restore();
        }

        binding.iv2.setImageBitmap(bitmap);
    }

    //    求所有因子对
    private String getAllFactorPairs(int number) {
        StringBuilder allFactorPairs = new StringBuilder();
        // k runs from the square root down to 2, so each pair appears once with the smaller factor
        // first and 1 × n is left out; 36 gives [6 × 6], [4 × 9], [3 × 12], [2 × 18], and a prime
        // or 1 gives an empty string.
        int squareRoot = (int) Math.sqrt(number);
        for (int k = squareRoot; k > 1; k--) {
            if (number % k == 0) {
                allFactorPairs.append("[").append(k).append(" × ").append(number / k).append("]").append("\n");
            }
        }
        return allFactorPairs.toString();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the screen finishes with the same slide-right
        // transition as the toolbar's navigation button.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    class NumberClick implements View.OnClickListener {
        private final int number;

        public NumberClick(int number) {
            this.number = number;
        }

        @Override
        public void onClick(View v) {
            String currentInput = binding.tvInput.getText().toString();
            // 不允许以 0 开头
            if ((currentInput == null || currentInput.length() == 0) && number == 0) {
                return;
            }
            // Presses past eight digits are ignored, which keeps the value within int range for
            // the parse in the calculate handler.
            if (currentInput.length() < 8) {
                binding.tvInput.append(String.valueOf(number));
            }
        }
    }

    /**
     * Node of the factor tree: number is the factor, level its 1-based row, and rect and baseline
     * are filled in by calcRect; findPrimeFactorization sets leftNode and rightNode together or
     * not at all, and parent is null only at the root.
     */
    class Node {
        private float baseline;
        private RectF rect;
        private Node rightNode;
        private Node leftNode;
        private int level;
        private int number;
        private Node parent;

        public float getBaseline() {
            return baseline;
        }

        public void setBaseline(float baseline) {
            this.baseline = baseline;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public Node getRightNode() {
            return rightNode;
        }

        public void setRightNode(Node rightNode) {
            this.rightNode = rightNode;
        }

        public Node getLeftNode() {
            return leftNode;
        }

        public void setLeftNode(Node leftNode) {
            this.leftNode = leftNode;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public Node getParent() {
            return parent;
        }

        public void setParent(Node parent) {
            this.parent = parent;
        }

        public Node(int number) {
            this.number = number;
        }
    }
}
