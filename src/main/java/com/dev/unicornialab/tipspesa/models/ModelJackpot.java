/*
 * Holds one jackpot tip row as eight strings: the same seven fields as ModelFree plus a game
 * number. Every value goes through its setter unparsed and unchecked, so numbers and times stay
 * text and a null is stored as given. Fields are package-private and readable from the same
 * package.
 */
package com.dev.unicornialab.tipspesa.models;

public class ModelJackpot {
    String team1;
    String team2;
    String game_time;
    String odd;
    String pick;
    String ft_results;
    String result_status;
    /**
     * Kept as text, so any numeric use needs parsing by the caller.
     */
    String game_number;

    /**
     * game_number comes first in the argument list but is set last. Callers must pass it first,
     * and because all eight arguments are strings, a misordered call still compiles.
     */
    public ModelJackpot(String game_number,String team1, String team2, String game_time, String odd, String pick, String ft_results, String result_status ) {
        this.setTeam1(team1);
        this.setTeam2(team2);
        this.setGame_time(game_time);
        this.setOdd(odd);
        this.setPick(pick);
        this.setFt_results(ft_results);
        this.setResult_status(result_status);
        this.setGame_number(game_number);
    }

    public String getGame_number() {
        return game_number;
    }

    public void setGame_number(String game_number) {
        this.game_number = game_number;
    }

    public String getResult_status() {
        return result_status;
    }

    public void setResult_status(String result_status) {
        this.result_status = result_status;
    }

    public String getFt_results() {
        return ft_results;
    }

    public void setFt_results(String ft_results) {
        this.ft_results = ft_results;
    }

    public String getOdd() {
        return odd;
    }

    public void setOdd(String odd) {
        this.odd = odd;
    }

    public String getPick() {
        return pick;
    }

    public void setPick(String pick) {
        this.pick = pick;
    }

    public String getTeam1() {
        return team1;
    }

    public void setTeam1(String team1) {
        this.team1 = team1;
    }

    public String getTeam2() {
        return team2;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }

    public String getGame_time() {
        return game_time;
    }

    public void setGame_time(String game_time) {
        this.game_time = game_time;
    }
}
