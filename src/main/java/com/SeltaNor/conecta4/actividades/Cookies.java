/*
 * Chooses the text of a device-identifier consent notice, and the label for its details link, from
 * a location code given at construction. The constructor lowercases the code, matches it against a
 * fixed set of two-letter country codes in one switch, and stores both strings. The two getters
 * then return those strings unchanged, so a caller builds one instance per code and reads from it
 * afterwards. Codes that are not listed fall back to the English text.
 */
package com.seltaNor.conecta4.actividades;

import java.util.Locale;

/**
 * Holds no state beyond the two chosen strings. Within this class only the constructor writes
 * them, so an instance keeps the same pair for its whole life.
 */
public class Cookies {

    /**
     * Body of the consent notice for the matched code. Every switch branch, the default included,
     * assigns it, so it is non-null once the constructor returns normally. It is package-private,
     * so other classes in the same package can read or overwrite it directly.
     */
    String msg;
    /**
     * Label for the details link paired with msg. It is assigned in the same branch as msg, so
     * after construction the two always come from the same case.
     */
    String msg2;

    /**
     * Matching is on country codes such as gb, dk or se, not on language codes. A caller passing
     * the language code da gets the default English text, not the Danish text under dk. A null
     * argument throws NullPointerException from toLowerCase before either field is set.
     */
    public Cookies(String locationID){

        // Locale.ROOT keeps the case mapping independent of the device's default locale. Under a
        // Turkish default locale, for example, IT would lowercase to a dotless-i form and miss the
        // it case. With this call, DE, De and de all reach the de branch. An empty string matches
        // no case and takes the default.
        switch (locationID.toLowerCase(Locale.ROOT)) {
            // A switch on a String compares with equals, so each label must be exactly the
            // lowercased code. at sets the same German strings as the de case below.
            case ("at"):
                msg = "Wir verwenden Gerätekennungen, um Inhalte und Anzeigen zu personalisieren, Funktionen für soziale Medien anbieten zu können und die Zugriffe auf unsere App zu analysieren. Außerdem geben wir diese Kennungen und andere Informationen über Ihr Gerät an unsere Partner für soziale Medien, Werbung und Analysen weiter.";
                msg2 = "Details ansehen";
                break;
            // be, lu and nl all set the same Dutch strings, so a change to one of them has to be
            // repeated in the other two to keep them alike.
            case ("be"):
                msg = "We gebruiken apparaat-ID's om content en advertenties te personaliseren, om functies voor social media te bieden en om ons websiteverkeer te analyseren. We delen deze ID's en andere informatie ook met onze partners voor social media, adverteren en analyse.";
                msg2 = "Details weergeven";
                break;
            case ("bg"):
                msg = "Използваме идентификатори на устройствата, за да персонализираме съдържанието и рекламите, да предоставяме функции на социални медии и да анализираме трафика си. Също така споделяме такива идентификатори и друга информация от устройството Ви с партньорските си социални медии, рекламните си партньори и партньори за анализ.";
                msg2 = "Вижте подробности";
                break;
            // cy and gr set identical Greek strings. Both cases must be edited together for the
            // two codes to stay in step.
            case ("cy"):
                msg = "Χρησιμοποιούμε αναγνωριστικά συσκευής για την εξατομίκευση περιεχομένου και διαφημίσεων, την παροχή λειτουργιών κοινωνικών μέσων και την ανάλυση της επισκεψιμότητάς μας. Επίσης, κοινοποιούμε αυτά τα αναγνωριστικά και άλλες πληροφορίες από τη συσκευή σας στους συνεργάτες κοινωνικών μέσων, διαφήμισης και αναλύσεων.";
                msg2 = "Προβολή λεπτομερειών";
                break;
            case ("de"):
                msg = "Wir verwenden Gerätekennungen, um Inhalte und Anzeigen zu personalisieren, Funktionen für soziale Medien anbieten zu können und die Zugriffe auf unsere App zu analysieren. Außerdem geben wir diese Kennungen und andere Informationen über Ihr Gerät an unsere Partner für soziale Medien, Werbung und Analysen weiter.";
                msg2 = "Details ansehen";
                break;
            case ("dk"):
                msg = "Vi bruger enhedsidentifikatorer til at vise dig personligt indhold og personlige annoncer, til at vise dig funktioner for sociale medier og til at analysere vores trafik. Vi deler også sådanne identifikatorer og andre oplysninger fra din enhed med vores partnere inden for sociale medier, vores annonceringspartnere og vores analysepartnere.";
                msg2 = "Få flere oplysninger";
                break;
            case ("es"):
                msg = "En este sitio se usan identificadores de dispositivo para personalizar el contenido y los anuncios, con el fin de ofrecer funciones de medios sociales y para analizar el tráfico. Además, compartimos estos identificadores y otra información sobre su dispositivo con nuestros partners de medios sociales, de publicidad y de análisis web.";
                msg2 = "Ver detalles";
                break;
            case ("ee"):
                msg = "Kasutame seadmest pärit andmeid sisu ja reklaamide isikupärastamiseks, sotsiaalmeediafunktsioonide pakkumiseks ning liikluse analüüsimiseks. Jagame neid andmeid ja muud teie seadmest pärinevat teavet ka meie sotsiaalmeedia-, reklaami- ja analüüsipartneritega.";
                msg2 = "Kuva üksikasjad";
                break;
            case ("fi"):
                msg = "Käytämme laitetunnuksia tarjoamamme sisällön ja mainosten räätälöimiseen, sosiaalisen median ominaisuuksien tukemiseen ja kävijämäärämme analysoimiseen. Jaamme myös nämä tunnukset ja muita laitteeseesi liittyviä tietoja sosiaalisen median, mainosalan ja analytiikka-alan kumppaneillemme.";
                msg2 = "Näytä tiedot";
                break;
            case ("fr"):
                msg = "Les identifiants nous permettent de personnaliser le contenu et les annonces, d'offrir des fonctionnalités relatives aux médias sociaux et d'analyser notre trafic. Nous partageons également ces identifiants, ainsi que d'autres informations sur votre appareil avec nos partenaires de médias sociaux, de publicité et d'analyse.";
                msg2 = "En savoir plus";
                break;
            // gb gives the same English strings as the default branch. The hr, hu, ie and mt cases
            // below do too, so removing any of those cases would not change the result for that
            // code.
            case ("gb"):
                msg = "We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.";
                msg2 = "See details";
                break;
            case ("gr"):
                msg = "Χρησιμοποιούμε αναγνωριστικά συσκευής για την εξατομίκευση περιεχομένου και διαφημίσεων, την παροχή λειτουργιών κοινωνικών μέσων και την ανάλυση της επισκεψιμότητάς μας. Επίσης, κοινοποιούμε αυτά τα αναγνωριστικά και άλλες πληροφορίες από τη συσκευή σας στους συνεργάτες κοινωνικών μέσων, διαφήμισης και αναλύσεων.";
                msg2 = "Προβολή λεπτομερειών";
                break;
            case ("hr"):
                msg = "We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.";
                msg2 = "See details";
                break;
            case ("hu"):
                msg = "We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.";
                msg2 = "See details";
                break;
            case ("ie"):
                msg = "We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.";
                msg2 = "See details";
                break;
            case ("it"):
                msg = "Utilizziamo gli identificativi dei dispositivi per personalizzare i contenuti e gli annunci, fornire le funzioni dei social media e analizzare il nostro traffico. Inoltre, forniamo tali identificativi e altre informazioni relative ai dispositivi che utilizzi alle agenzie pubblicitarie, agli istituti che eseguono analisi dei dati web e ai social media nostri partner.";
                msg2 = "Visualizza dettagli";
                break;
            case ("lt"):
                msg = "Naudojame įrenginių identifikatorius norėdami suasmeninti turinį ir skelbimus, kad teiktume socialinės medijos funkcijas ir galėtume analizuoti savo srautą. Šiuos identifikatorius ir kitą iš jūsų įrenginio gautą informaciją bendriname su visuomeninės medijos, reklamavimo ir analizės partneriais. Žr.";
                msg2 = "išsamią informaciją";
                break;
            case ("lu"):
                msg = "We gebruiken apparaat-ID's om content en advertenties te personaliseren, om functies voor social media te bieden en om ons websiteverkeer te analyseren. We delen deze ID's en andere informatie ook met onze partners voor social media, adverteren en analyse.";
                msg2 = "Details weergeven";
                break;
            case ("lv"):
                msg = "Mēs izmantojam ierīču identifikatorus, lai personalizētu saturu un reklāmas, nodrošinātu sociālo saziņas līdzekļu funkcijas un analizētu mūsu datplūsmu. Mēs arī kopīgojam šos identifikatorus un citu informāciju no jūsu ierīces savos sociālās saziņas līdzekļos, kā arī ar mūsu reklamēšanas un analīzes partneriem.";
                msg2 = "Skatīt detalizētu informāciju";
                break;
            case ("mt"):
                msg = "We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.";
                msg2 = "See details";
                break;
            case ("nl"):
                msg = "We gebruiken apparaat-ID's om content en advertenties te personaliseren, om functies voor social media te bieden en om ons websiteverkeer te analyseren. We delen deze ID's en andere informatie ook met onze partners voor social media, adverteren en analyse.";
                msg2 = "Details weergeven";
                break;
            case ("pl"):
                msg = "Wykorzystujemy identyfikatory urządzeń do personalizacji treści i reklam, aby oferować funkcje mediów społecznościowych i analizować ruch. Takie identyfikatory i inne informacje z Twojego urządzenia udostępniamy partnerom społecznościowym, reklamowym i analitycznym.";
                msg2 = "Zobacz szczegóły";
                break;
            case ("pt"):
                msg = "Utilizamos identificadores de dispositivo para personalizar conteúdo e anúncios, fornecer funcionalidades de redes sociais e analisar o nosso tráfego. Também partilhamos estes identificadores e outras informações do seu dispositivo com os nossos parceiros de redes sociais, publicidade e análise.";
                msg2 = "Ver detalhes";
                break;
            case ("ro"):
                msg = "Folosim identificatoare de dispozitive pentru a personaliza conținutul și anunțurile, pentru a oferi funcții media sociale și pentru a analiza traficul. De asemenea, le oferim partenerilor de media sociale, de publicitate și de analize aceste identificatoare, precum și alte informații de pe dispozitivul dvs.";
                msg2 = "Consultați detaliile";
                break;
            case ("se"):
                msg = "Vi använder enhetsidentifierare för att anpassa innehållet och annonserna till användarna, tillhandahålla funktioner för sociala medier och analysera vår trafik. Vi vidarebefordrar sådana identifierare och annan information från din enhet till de sociala medier och annons- och analysföretag som vi samarbetar med.";
                msg2 = "Mer information";
                break;
            // si and sk set identical strings, so both cases have to be edited together to keep
            // them the same.
            case ("si"):
                msg = "Na prispôsobenie obsahu a reklám, poskytovanie funkcií sociálnych médií a analýzu návštevnosti používame identifikátory zariadení. Tieto identifikátory a ďalšie informácie z vášho zariadenia poskytujeme aj našim partnerom v oblasti sociálnych médií, inzercie a analýzy.";
                msg2 = "Zobraziť podrobnosti";
                break;
            case ("sk"):
                msg = "Na prispôsobenie obsahu a reklám, poskytovanie funkcií sociálnych médií a analýzu návštevnosti používame identifikátory zariadení. Tieto identifikátory a ďalšie informácie z vášho zariadenia poskytujeme aj našim partnerom v oblasti sociálnych médií, inzercie a analýzy.";
                msg2 = "Zobraziť podrobnosti";
                break;
            // Any code not listed ends up here and gets the English text. That includes the empty
            // string, language codes such as en or da, and longer tags like en-gb. Because of this
            // branch, both fields are set for every non-null input.
            default:
                msg = "We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.";
                msg2 = "See details";
                break;
        }
    }

    /**
     * Returns the notice chosen in the constructor. Repeated calls return the same reference,
     * since nothing in this class reassigns msg after construction.
     */
    public String getMensajeCookies(){
        return msg;
    }

    /**
     * Returns the details-link label set in the same switch branch as the value of
     * getMensajeCookies. For a given instance the two strings therefore always come from the same
     * case.
     */
    public String getMensajeMasInfo() {
        return msg2;
    }
}
