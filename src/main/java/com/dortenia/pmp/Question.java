/*
 * Holds one quiz item as plain strings: an id, the question text, the answer and four option
 * texts. These are filled either by the full constructor or field by field through the setters.
 * Main shows the option texts on its buttons and compares getAns() to them, ignoring case. The
 * answer must therefore be the text of one option rather than a letter, and must be non-null for
 * any question Main shows.
 */
package com.dortenia.pmp;

public class Question {
 
    // question data
    String qsno;
    String qs;
    String ans;
    String optiona;
    String optionb;
    String optionc;
    String optiond;
     
    // Empty constructor
    public Question(){
 
    }
    // constructor
    public Question(String id, String question, String answer, String op1, String op2, String op3, String op4){
        // Options keep their argument order; Main puts op1 on button A through op4 on button D.
        this.qsno = id;
        this.qs = question;
        this.ans = answer;
        this.optiona = op1;
        this.optionb = op2;
        this.optionc = op3;
        this.optiond = op4;
    }
     
    // getting ID
    public String getQsno(){
        return this.qsno;
    }
     
    // setting id
    public void setQsno(String id){
        this.qsno = id;
    }
     
    // getting question
    public String getQs(){
        return this.qs;
    }
     
    // setting question
    public void setQs(String name){
        this.qs = name;
    }
     
    // getting answer
    public String getAns(){
        return this.ans;
    }
     
    // setting answer
    public void setAns(String answer){
        this.ans = answer;
    }
    public String getOptiona(){
        return this.optiona;
    }
     
    // setting option a
    public void setOptiona(String optiona){
        this.optiona = optiona;
    }
    public String getOptionb(){
        return this.optionb;
    }
     
    // setting option b
    public void setOptionb(String optionb){
        this.optionb = optionb;
    }
    public String getOptionc(){
        return this.optionc;
    }
     
    // setting option c
    public void setOptionc(String optionc){
        this.optionc = optionc;
    }
    public String getOptiond(){
        return this.optiond;
    }
     
    // setting option d
    public void setOptiond(String optiond){
        this.optiond = optiond;
    }
}
