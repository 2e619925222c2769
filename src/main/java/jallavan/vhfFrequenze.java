package jallavan;

/* La finestra delle bande per il contest tipo 99: è la stessa di hfFrequenze */
public class vhfFrequenze extends hfFrequenze {
}
