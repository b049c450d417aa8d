/*
 * Holds five strings, one per stage (init, login, pay, submit and application), and the field
 * names match the JSON keys that PkModel.getDefaultConfig returns. The constructor sets all five
 * at once, and each setter replaces one of them. The submit and application fields are declared
 * between methods, which has no effect on behaviour.
 */
package ppkk.hnxd.pksuper.protocol.model;

public class PkModeBean {
    private String init_pk;
    private String login_pk;
    private String pay_pk;

    public String getSubmit_pk() {
        return submit_pk;
    }

    public void setSubmit_pk(String submit_pk) {
        this.submit_pk = submit_pk;
    }

    private String submit_pk;
    private String application_pk;

    public String getApplication_pk() {
        return application_pk;
    }

    public void setApplication_pk(String application_pk) {
        this.application_pk = application_pk;
    }

    public String getInit_pk() {
        return init_pk;
    }

    public void setInit_pk(String init_pk) {
        this.init_pk = init_pk;
    }

    public String getLogin_pk() {
        return login_pk;
    }

    public void setLogin_pk(String login_pk) {
        this.login_pk = login_pk;
    }

    public String getPay_pk() {
        return pay_pk;
    }

    public void setPay_pk(String pay_pk) {
        this.pay_pk = pay_pk;
    }

    /**
     * Arguments go in the order init, login, pay, submit, application; because all five are
     * String, swapping two of them still compiles and silently stores each value in the wrong
     * field.
     */
    public PkModeBean(String init_pk, String login_pk, String pay_pk, String submit_pk, String application_pk) {
        this.init_pk = init_pk;
        this.login_pk = login_pk;
        this.pay_pk = pay_pk;
        this.submit_pk = submit_pk;
        this.application_pk = application_pk;
    }
}
