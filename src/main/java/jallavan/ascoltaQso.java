package jallavan;

/* Audio dei qso: i file lo costruiscono o lo dichiarano soltanto, senza chiamarne membri */
public class ascoltaQso {
}
