/*
 * Builds chained division questions t ÷ b ÷ c with answer a, where t = a·b·c and each factor is 2
 * to 8. Options are four consecutive entries of an ascending table of distinct products of three
 * digits from 1 to 9. The constructor builds that table once, and next() places the window so it
 * includes the answer.
 */
package com.mirevik.calc.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class DivThreeCalc extends CalcInteger {
    /**
     * Second divisor, used only by getQuestion().
     */
    int num2;
    int[] answers;
    public DivThreeCalc(){
        List<Integer> list = new ArrayList<>();
        for(int i=1;i<10;i++){
            for (int j=1;j<10;j++){
                for(int k=1;k<10;k++) {
                    int v = i * j*k;
                    // contains keeps each product once, so the 729 combinations shrink to their
                    // distinct values.
                    if (!list.contains(v))
                        list.add(v);
                }
            }
        }
        Collections.sort(list,new MySort());
        answers = new int[list.size()];
        int k=0;
        for(Iterator<Integer> it = list.iterator(); it.hasNext();k++){
            answers[k] = it.next();
        }
    }

    @Override
    public void next() {
        Random r = new Random(System.currentTimeMillis());
        num0 = 2 + r.nextInt(7);
        num1 = 2 + r.nextInt(7);
        num2 = 2 + r.nextInt(7);

        int t = num0 * num1 * num2;
        int answer = num0;
        num0 = t;

        rightAnswer = String.valueOf(answer);


        int tmp = -3 + r.nextInt(4);

        int i;
        // Linear search for the answer's index; factors 2 to 8 are all in the table.
        for(i=0;i<answers.length;i++){
            if(answers[i] == answer){
                break;
            }
        }
        if(i >= answers.length){
            i = 0;
        }

        for(int j=0;j<4;j++){
            // Example: 60 ÷ 4 ÷ 5 has answer 3 at index 2; tmp -3 would start at -1, so tmp
            // becomes -2 and the options are 1, 2, 3, 4.
            if(tmp+i<0){
                tmp = 0 - i;
            }else if(i == answers.length-1){
                if(tmp>=-2)
                    tmp= -3;
            }else if( i == answers.length-2){
                if(tmp>=-1)
                    tmp= -2;
            }else if( i == answers.length-3){
                if(tmp>=0)
                    tmp= -1;
            }
            options[j] = String.valueOf(answers[j+tmp+i]);
        }
    }

    @Override
    public String getQuestion() {
        return num0 + " ÷ " + num1 + " ÷ " + num2 + " =";
    }

    class MySort implements Comparator<Integer>{

        @Override
        public int compare(Integer lhs, Integer rhs) {
            if(lhs>rhs)
                return 1;
            return -1;
        }
    }
}
